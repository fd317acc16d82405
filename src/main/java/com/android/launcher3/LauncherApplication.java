package com.android.launcher3;

import android.app.Application;

/**
 * The launcher's application, handed to its model tasks.
 */
public class LauncherApplication extends Application {
}
