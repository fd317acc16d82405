package com.android.launcher3;

import androidx.preference.Preference;

/**
 * Preference helpers.
 */
public final class PreferenceUtils {
    public static final PreferenceUtils INSTANCE = new PreferenceUtils();

    private PreferenceUtils() {
    }

    /** Takes the preference (a whole category with its rows) off the screen. */
    public void hidePreference(Preference preference) {
        preference.setVisible(false);
    }
}
