/*
 * Forwards a dialog button click, together with the launcher state captured at construction, to
 * DebuggingFragment.onConfirmClick, which handles it.
 */
package com.android.launcher3;

import android.content.DialogInterface;

public final class RestartConfirmClickListener implements DialogInterface.OnClickListener {
    public final LauncherAppState appState;

    public RestartConfirmClickListener(LauncherAppState appState) {
        this.appState = appState;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DebuggingFragment.onConfirmClick(this.appState, dialog, which);
    }
}
