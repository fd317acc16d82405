package com.android.launcher3;

import android.os.Bundle;

import projekt.launcher.R;

/**
 * The app drawer: suggestions and app names.
 */
public class DrawerFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.drawer_preferences, rootKey);
    }
}
