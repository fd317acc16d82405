/*
 * Handles a back press by passing the given activity, wrapped in an ActivityHolder, to the host's
 * callbacks as destroyed.
 */
package com.android.launcher3;

import android.app.Activity;

public final class BackPressCallback
        extends ActivityHost.BackCallback {

    public final ActivityHost.HostCallbacks hostCallbacks;
    public final Activity activity;

    public BackPressCallback(final ActivityHost.HostCallbacks hostCallbacks,
                             final Activity activity) {
        // BackCallback is an inner class of ActivityHost, so its enclosing host instance must be
        // named for the superclass constructor.
        hostCallbacks.host.super(true);
        this.hostCallbacks = hostCallbacks;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        hostCallbacks.host.callbacks.onActivityDestroyed(new ActivityHolder<>(activity), destroyCallback);
    }
}
