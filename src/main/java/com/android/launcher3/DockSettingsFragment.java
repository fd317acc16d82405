package com.android.launcher3;

import projekt.launcher.R;

/**
 * Dock: whether it shows, its rows, blur and shadow.
 */
public class DockSettingsFragment extends PlainPreferenceFragment {
    public DockSettingsFragment() {
        super(R.xml.dock_settings_preferences);
    }
}
