package com.android.launcher3;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import projekt.launcher.App;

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

    /**
     * The same check for callers without a context at hand, made against the application.
     */
    public static boolean isBlurSupported() {
        return !isBlurUnsupported(App.getContext());
    }

    /**
     * The home screen's wallpaper image decoded from its file; without a file (the system's default
     * wallpaper), the wallpaper manager's drawable as a bitmap, which may be its shared one.
     */
    public static Bitmap getWallpaperBitmap(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        try (ParcelFileDescriptor file = wm.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            if (file != null) {
                return BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
            }
        } catch (IOException e) {
            Logger.warn("Wallpaper file {", e.getMessage(), "} not readable", "BlurHelper");
        }
        return DrawableUtils.drawableToBitmap(wm.getDrawable());
    }

    /**
     * Blurs a mutable bitmap in place: two box-blur passes each way, of a radius that grows with
     * strength (0-100) up to 25 dp.
     */
    public static void blurBitmap(Context context, Bitmap bitmap, int strength) {
        int radius = Math.round(context.getResources().getDisplayMetrics().density * 25 * strength / 100f);
        if (radius < 1) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            boxBlur(buffer, pixels, height, width, radius, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages every pixel of each line with the radius pixels on either side (edges repeated),
     * reading lines of length from src and writing them to dst. step moves along a line, lineStep
     * from one line to the next.
     */
    private static void boxBlur(int[] src, int[] dst, int length, int lines, int radius, int step,
                                int lineStep) {
        int size = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = src[start + Math.min(Math.max(i, 0), length - 1) * step];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | b / size;
                int in = src[start + Math.min(i + radius + 1, length - 1) * step];
                int out = src[start + Math.max(i - radius, 0) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
