/*
 * Mutable record of a dragged item's placement: cell position, span, drag and target bounds, drag
 * offset and a validity flag.
 */
package com.android.launcher3;

import android.graphics.Point;
import android.graphics.Rect;

public class ItemPlacement {
    public int cellX;
    public int cellY;
    public Rect dragBounds;
    public Point dragOffset;
    public boolean isValid;
    public int spanX;
    public int spanY;
    public Rect targetBounds;
}
