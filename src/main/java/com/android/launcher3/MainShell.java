package com.android.launcher3;

/**
 * The shell that builders cache for reuse, while caching is enabled.
 */
public final class MainShell {
    public static boolean cacheEnabled = true;
    public static ShellProcess cachedShell;
}
