/*
 * Binds a point to a callback so that running this Runnable, on whatever thread executes it, hands
 * that point to onPointReady.
 */
package com.android.launcher3;

import android.graphics.PointF;

public final class PointActionRunnable implements Runnable {

    public final PointCallback callback;
    public final PointF point;

    public PointActionRunnable(PointCallback callback, PointF point) {
        this.callback = callback;
        this.point = point;
    }

    @Override public final void run() {
        callback.onPointReady(point);
    }
}
