package com.android.launcher3;

import android.content.DialogInterface;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final LauncherAppState owner;

    public DialogConfirmClickListener(LauncherAppState owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogActions.onConfirmClick(this.owner, dialogInterface, i);
    }
}
