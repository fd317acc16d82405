package com.android.launcher3;

import projekt.launcher.R;

/**
 * Gestures: how the screen is locked by gesture and the haptic feedback.
 */
public class GestureSettingsFragment extends PlainPreferenceFragment {
    public GestureSettingsFragment() {
        super(R.xml.gesture_settings_preferences);
    }
}
