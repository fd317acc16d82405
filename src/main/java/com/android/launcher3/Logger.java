package com.android.launcher3;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * Small helpers for logging, string building and single-key preference writes.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * Logs prefix + value + suffix as a warning under the given tag.
     */
    public static void warn(String prefix, String value, String suffix, String tag) {
        Log.w(tag, prefix + value + suffix);
    }

    /**
     * Removes one key. editorName names the editor in the error raised when none is returned.
     */
    public static void removePreference(SharedPreferences prefs, String editorName, String key) {
        SharedPreferences.Editor editor = Checks.checkNotNull(prefs.edit(), editorName);
        editor.remove(key).apply();
    }

    /**
     * Stores one int value. editorName names the editor in the error raised when none is returned.
     */
    public static void savePref(SharedPreferences prefs, String editorName, String key, int value) {
        SharedPreferences.Editor editor = Checks.checkNotNull(prefs.edit(), editorName);
        editor.putInt(key, value).apply();
    }

    public static String concat(String... parts) {
        return String.join("", parts);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * (to - from) * fraction + offset: with offset equal to from this runs from "from" at 0 to
     * "to" at 1.
     */
    public static float interpolate(float to, float from, float fraction, float offset) {
        return (to - from) * fraction + offset;
    }
}
