package com.android.launcher3;

import android.content.DialogInterface;

public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final LauncherAppState appState;

    public DialogConfirmClickListener(LauncherAppState appState) {
        this.appState = appState;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogActions.onConfirmClick(this.appState, dialog, which);
    }
}
