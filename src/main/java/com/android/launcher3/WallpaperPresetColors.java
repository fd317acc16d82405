package com.android.launcher3;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;

/**
 * The main colors of the home-screen wallpaper, offered as presets by the color pickers.
 */
public final class WallpaperPresetColors {
    private WallpaperPresetColors() {
    }

    /**
     * The system extracts wallpaper colors from Android 8.1 on.
     */
    public static boolean isAvailable() {
        return Utilities.isAtLeastOMR1;
    }

    /**
     * The primary, secondary and tertiary colors the system extracted, as opaque ARGB values;
     * empty when it extracted none.
     */
    public static int[] getColors(Context context) {
        android.app.WallpaperColors colors =
                WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        if (colors == null) {
            return new int[0];
        }
        Color[] main = {colors.getPrimaryColor(), colors.getSecondaryColor(), colors.getTertiaryColor()};
        int count = 0;
        int[] result = new int[main.length];
        for (Color color : main) {
            if (color != null) {
                result[count++] = color.toArgb() | 0xFF000000;
            }
        }
        return java.util.Arrays.copyOf(result, count);
    }
}
