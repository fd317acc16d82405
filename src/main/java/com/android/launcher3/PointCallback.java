package com.android.launcher3;

import android.graphics.PointF;

/**
 * Told of a point once it is known.
 */
public interface PointCallback {
    void onPointReady(PointF point);
}
