package com.android.launcher3;

import androidx.preference.Preference;

/**
 * Forwards clicks to owner.openTopGlowColorPicker, whose result decides whether the click counts as handled.
 */
public final class TopGlowColorClickListener implements Preference.OnPreferenceClickListener {

    public final ColorsFragment owner;

    public TopGlowColorClickListener(ColorsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return owner.openTopGlowColorPicker(preference);
    }
}
