/*
 * Inflates the animations preference screen from its XML resource under the given root key.
 */
package com.android.launcher3;

import android.os.Bundle;

import projekt.launcher.R;

/**
 * Animations: their speed, read by Utilities.getAnimationSpeed.
 */
public class AnimationsFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.animations_preferences, rootKey);
    }
}
