package com.android.launcher3;

import androidx.preference.Preference;

public final class AccentColorClickListener implements Preference.OnPreferenceClickListener {
    public final ColorsFragment filter;
    public final int[] accentColors;

    public AccentColorClickListener(ColorsFragment filter, int[] accentColors) {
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
