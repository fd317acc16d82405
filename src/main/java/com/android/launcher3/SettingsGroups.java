package com.android.launcher3;

import androidx.preference.PreferenceGroup;

/**
 * Groups of the settings screens that other code adds rows to or takes rows from.
 */
public final class SettingsGroups {
    private SettingsGroups() {
    }

    /**
     * The group of the interface screen that holds the recents entry, set when that screen builds
     * its rows.
     */
    public static PreferenceGroup recentsGroup;
}
