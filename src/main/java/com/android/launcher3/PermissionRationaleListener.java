package com.android.launcher3;

import android.content.Context;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import projekt.launcher.R;

/**
 * A permission answer for a settings screen. When Android wants the reason shown first, a
 * dialog gives it: continue asks again, deny cancels the request (PermissionCancelListener).
 */
public abstract class PermissionRationaleListener implements PermissionListener {
    public final Context context;
    public final int rationaleResId;

    public PermissionRationaleListener(Context context, int rationaleResId) {
        this.context = context;
        this.rationaleResId = rationaleResId;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(context)
                .setMessage(rationaleResId)
                .setPositiveButton(R.string.dialog_continue, (dialog, which) -> token.continuePermissionRequest())
                .setNegativeButton(R.string.permission_deny, new PermissionCancelListener(token));
        builder.params.mCancelable = false;
        builder.show();
    }
}
