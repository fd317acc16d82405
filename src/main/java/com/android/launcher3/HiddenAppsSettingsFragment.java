package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;

import androidx.preference.MultiSelectListPreference;

import java.util.List;

import projekt.launcher.R;

/**
 * Hidden apps: the installed apps to leave out of the app drawer, stored as flattened component
 * names under hidden_app_set (CustomAppFilter).
 */
public class HiddenAppsSettingsFragment extends PlainPreferenceFragment {
    public HiddenAppsSettingsFragment() {
        super(R.xml.hidden_apps_settings_preferences);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        setApps(requireContext(), findPreference("hidden_app_set"));
    }

    /**
     * Offers the installed apps as the list's choices: their labels, and their components as
     * the stored values.
     */
    public static void setApps(Context context, MultiSelectListPreference list) {
        List<LauncherActivityInfo> apps = Utilities.getLauncherActivities(context);
        CharSequence[] labels = new CharSequence[apps.size()];
        CharSequence[] components = new CharSequence[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            labels[i] = apps.get(i).getLabel();
            components[i] = apps.get(i).getComponentName().flattenToString();
        }
        list.setEntries(labels);
        list.setEntryValues(components);
    }
}
