package com.android.launcher3;

import android.content.Context;

import projekt.launcher.ProjektLauncher;

/**
 * Process-wide launcher state, made by App.onCreate. The home activity registers itself in
 * launcher while it exists.
 */
public class LauncherAppState {
    public static LauncherAppState INSTANCE;

    public final Context context;
    public final InvariantDeviceProfile idp;
    /** The running home activity, or null. */
    public ProjektLauncher launcher;

    public LauncherAppState(Context context) {
        this.context = context;
        this.idp = new InvariantDeviceProfile(context);
    }
}
