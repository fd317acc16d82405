package com.android.launcher3;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

import projekt.launcher.App;

/**
 * The icon shape in use: the override shape when one is chosen, else the system mask.
 */
public final class IconShapeManager {
    private IconShapeManager() {
    }

    /** The shape path in a 100 x 100 box; null until init. */
    public static Path shape;

    /**
     * Reads the shape from the settings again.
     */
    public static void init() {
        shape = PathParser.createPathFromPathData(App.getLauncherPrefs().getIconShape());
    }
}
