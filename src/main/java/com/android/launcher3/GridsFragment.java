package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.SeekBarPreference;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * Grids: the app drawer's columns, starting from the count the launcher uses now.
 */
public class GridsFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.grids_preferences, rootKey);
        SeekBarPreference columns = findPreference("pref_drawer_columns");
        // Shown, not stored: an unset count keeps following the device profile
        columns.setPersistent(false);
        columns.setValue(App.getLauncherPrefs().getDrawerColumns());
        columns.setPersistent(true);
    }
}
