package com.android.launcher3;

/**
 * Colour helpers of the launcher's drawings.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * The colour's red, green and blue with the given alpha (0-255) in place of its own.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
