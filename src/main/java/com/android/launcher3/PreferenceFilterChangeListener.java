package com.android.launcher3;

import androidx.preference.Preference;

public final class PreferenceFilterChangeListener implements Preference.OnPreferenceClickListener {
    public final PreferenceFilter target;

    public PreferenceFilterChangeListener(PreferenceFilter preferenceFilter) {
        this.target = preferenceFilter;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return this.target.openScrimColorPicker(preference);
    }
}
