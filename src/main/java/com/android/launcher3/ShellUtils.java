package com.android.launcher3;

import android.app.ActivityThread;
import android.content.Context;
import android.util.Log;

/**
 * The application context shells are initialized with, and error reports.
 */
public final class ShellUtils {
    public static Context context;

    /** Takes the application context, once. */
    public static synchronized void init() {
        if (context == null) {
            context = ActivityThread.currentApplication();
        }
    }

    public static void reportError(Exception e) {
        Log.e("Shell", "Shell setup failed", e);
    }
}
