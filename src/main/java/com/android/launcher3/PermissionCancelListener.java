/*
 * Dialog click handler that cancels the stored Dexter permission request on any button of any
 * dialog it is attached to; the token is fixed at construction.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

public final class PermissionCancelListener implements DialogInterface.OnClickListener {
    public final PermissionToken token;

    public PermissionCancelListener(PermissionToken token) {
        this.token = token;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.token.cancelPermissionRequest();
    }
}
