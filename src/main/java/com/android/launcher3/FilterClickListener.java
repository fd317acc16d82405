package com.android.launcher3;

import androidx.preference.Preference;

public final class FilterClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceFilter filter;
    public final int[] accentColors;

    public FilterClickListener(PreferenceFilter filter, int[] accentColors) {
        this.filter = filter;
        this.accentColors = accentColors;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returns the filter's result unchanged, so the filter alone decides whether the click
        // counts as handled.
        return filter.openAccentColorPicker(accentColors, preference);
    }
}
