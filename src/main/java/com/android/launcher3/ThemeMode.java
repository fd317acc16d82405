package com.android.launcher3;

/**
 * The light or dark family of the launcher theme; BLACK is the dark theme on pure black.
 */
public enum ThemeMode {
    LIGHT,
    DARK,
    BLACK
}
