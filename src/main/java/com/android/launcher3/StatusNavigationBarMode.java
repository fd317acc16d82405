package com.android.launcher3;

/**
 * Immersive mode: DISABLED shows both bars, ENABLED hides both, the others hide one bar.
 */
public enum StatusNavigationBarMode {
    DISABLED,
    ENABLED,
    HIDE_NAVIGATION_BAR,
    HIDE_STATUS_BAR
}
