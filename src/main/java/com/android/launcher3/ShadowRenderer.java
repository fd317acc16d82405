package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws a shadow bitmap (the halo of a rounded rectangle's top half) stretched to any width: its
 * left and right halves keep their size as the corners, and its middle column fills the space
 * between them.
 */
public class ShadowRenderer {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** The part of the bitmap drawn next; drawEdges takes its top and bottom as they are. */
    public final Rect srcRect = new Rect();
    /** Where that part goes; drawEdges takes its top and bottom as they are. */
    public final RectF dstRect = new RectF();

    /**
     * Draws the whole shadow with its top at top, from left to right.
     */
    public void drawCenter(Bitmap shadow, Canvas canvas, float left, float top, float right) {
        int half = shadow.getWidth() / 2;
        srcRect.top = 0;
        srcRect.bottom = shadow.getHeight();
        dstRect.top = top;
        dstRect.bottom = top + shadow.getHeight();
        drawEdges(shadow, canvas, left, right);
        if (right - left > 2 * half) {
            srcRect.left = half;
            srcRect.right = half + 1;
            dstRect.left = left + half;
            dstRect.right = right - half;
            canvas.drawBitmap(shadow, srcRect, dstRect, paint);
        }
    }

    /**
     * Draws the left half of the shadow at left and its right half ending at right, between the
     * tops and bottoms that srcRect and dstRect hold.
     */
    public void drawEdges(Bitmap shadow, Canvas canvas, float left, float right) {
        int half = shadow.getWidth() / 2;
        srcRect.left = 0;
        srcRect.right = half;
        dstRect.left = left;
        dstRect.right = left + half;
        canvas.drawBitmap(shadow, srcRect, dstRect, paint);
        srcRect.left = shadow.getWidth() - half;
        srcRect.right = shadow.getWidth();
        dstRect.left = right - half;
        dstRect.right = right;
        canvas.drawBitmap(shadow, srcRect, dstRect, paint);
    }
}
