package com.android.launcher3;

public final class NumberUtils {
    private NumberUtils() {}

    /**
     * Negative, zero or positive as a is below, equal to or above b.
     */
    public static int compareLong(long a, long b) {
        return Long.compare(a, b);
    }
}
