/*
 * Routes a preference tap to the colors screen's scrim color picker; the picker's boolean result
 * tells the preference whether the click was handled.
 */
package com.android.launcher3;

import androidx.preference.Preference;

public final class ScrimColorClickListener implements Preference.OnPreferenceClickListener {
    public final ColorsFragment target;

    public ScrimColorClickListener(ColorsFragment fragment) {
        this.target = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return this.target.openScrimColorPicker(preference);
    }
}
