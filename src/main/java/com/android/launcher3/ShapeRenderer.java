/*
 * Renderable that draws onto a canvas with a background alpha, and draws an outline into bounds,
 * both using a transform matrix.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface ShapeRenderer extends Renderable {

    void draw(Canvas canvas, Matrix outlineTransform, int backgroundAlpha);

    void drawOutline(RectF bounds, Matrix outlineTransform, boolean b);
}
