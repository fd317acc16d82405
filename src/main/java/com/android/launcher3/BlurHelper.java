package com.android.launcher3;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;

/**
 * Whether the launcher can blur its wallpaper.
 */
public final class BlurHelper {
    private BlurHelper() {
    }

    /**
     * A live wallpaper has no still image to blur, and low-RAM devices skip the blur.
     */
    public static boolean isBlurUnsupported(Context context) {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        if (am != null && am.isLowRamDevice()) {
            return true;
        }
        WallpaperManager wm = WallpaperManager.getInstance(context);
        return wm != null && wm.getWallpaperInfo() != null;
    }
}
