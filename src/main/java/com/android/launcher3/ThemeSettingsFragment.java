package com.android.launcher3;

import projekt.launcher.R;

/**
 * Theme: the status and navigation bars and the wallpaper dimmer.
 */
public class ThemeSettingsFragment extends PlainPreferenceFragment {
    public ThemeSettingsFragment() {
        super(R.xml.theme_settings_preferences);
    }
}
