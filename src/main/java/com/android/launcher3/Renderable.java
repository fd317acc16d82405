package com.android.launcher3;

/**
 * Something drawn on a canvas.
 */
public interface Renderable {
}
