package com.android.launcher3;

/**
 * Builds texts for files and messages.
 */
public final class Logger {

    public static String concat(String... parts) {
        return String.join("", parts);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
