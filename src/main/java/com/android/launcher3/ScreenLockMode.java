package com.android.launcher3;

/**
 * How the launcher turns the screen off: through device admin, the accessibility service or root.
 */
public enum ScreenLockMode {
    DEVICE_ADMIN,
    ACCESSIBILITY,
    ROOT
}
