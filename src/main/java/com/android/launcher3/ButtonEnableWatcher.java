package com.android.launcher3;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

public class ButtonEnableWatcher implements TextWatcher {

    public final AlertDialogs dialog;

    public ButtonEnableWatcher(final DrawerFoldersFragment.FolderAdapter folderAdapter,
                               final AlertDialogs dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }

    /**
     * Runs after every edit: the positive button is enabled only while the text is non-empty.
     * TextUtils.isEmpty treats null and zero length as empty, so clearing the field disables it.
     */
    @Override
    public void afterTextChanged(final Editable editable) {
        Button button;
        boolean enabled;
        if (TextUtils.isEmpty(editable)) {
            button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            enabled = false;
        } else {
            button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            enabled = true;
        }
        button.setEnabled(enabled);
    }
}
