package com.android.launcher3;

/**
 * Intent actions by which icon packs announce themselves to launchers.
 */
public final class IconPackActions {
    private IconPackActions() {
    }

    public static final String[] ACTIONS = {
            "org.adw.launcher.THEMES",
            "com.gau.go.launcherex.theme",
            "org.adw.launcher.icons.ACTION_PICK_ICON",
            "com.anddoes.launcher.THEME",
    };
}
