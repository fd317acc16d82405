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
    private final IconPackManager iconPackManager;
    private final IconCache iconCache;

    public LauncherAppState(Context context) {
        this.context = context;
        this.idp = new InvariantDeviceProfile(context);
        this.iconPackManager = new IconPackManager(context);
        this.iconCache = new IconCache(context, iconPackManager);
    }

    public IconPackManager getIconPackManager() {
        return iconPackManager;
    }

    public IconCache getIconCache() {
        return iconCache;
    }
}
