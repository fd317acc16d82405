package com.android.launcher3;

import android.os.Bundle;

import projekt.launcher.R;

/**
 * The dock: whether it shows, its rows, at a glance in it.
 */
public class DockFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.dock_preferences, rootKey);
    }
}
