package com.android.launcher3;

import androidx.preference.Preference;

public final class AccentColorClickListener implements Preference.OnPreferenceClickListener {
    public final ColorsFragment fragment;
    public final int[] accentColors;

    public AccentColorClickListener(ColorsFragment fragment, int[] accentColors) {
        this.fragment = fragment;
        this.accentColors = accentColors;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returns the fragment's result unchanged, so the fragment alone decides whether the click
        // counts as handled.
        return fragment.openAccentColorPicker(accentColors, preference);
    }
}
