package com.android.launcher3;

import projekt.launcher.R;

/**
 * Recents: the overview blur and the predicted apps.
 */
public class RecentsSettingsFragment extends PlainPreferenceFragment {
    public RecentsSettingsFragment() {
        super(R.xml.recents_settings_preferences);
    }
}
