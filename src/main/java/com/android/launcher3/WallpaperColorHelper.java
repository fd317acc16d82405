package com.android.launcher3;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The main colours of the home screen wallpaper, offered as colour picker presets.
 */
public final class WallpaperColorHelper {
    private WallpaperColorHelper() {
    }

    /** Wallpaper colours are known from Android 8.1 on. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    /**
     * The primary, secondary and tertiary colours the wallpaper has; empty when it has none.
     */
    public static int[] getColors(Context context) {
        WallpaperColors colors = WallpaperManager.getInstance(context)
                .getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        List<Color> found = new ArrayList<>();
        if (colors != null) {
            for (Color color : new Color[]{colors.getPrimaryColor(), colors.getSecondaryColor(),
                    colors.getTertiaryColor()}) {
                if (color != null) {
                    found.add(color);
                }
            }
        }
        int[] result = new int[found.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = found.get(i).toArgb();
        }
        return result;
    }
}
