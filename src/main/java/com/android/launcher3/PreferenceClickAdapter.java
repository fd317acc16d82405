package com.android.launcher3;

import androidx.preference.Preference;

/**
 * Forwards clicks to owner.openTopGlowColorPicker, whose result decides whether the click counts as handled.
 */
public final class PreferenceClickAdapter implements Preference.OnPreferenceClickListener {

    public final PreferenceFilter owner;

    public PreferenceClickAdapter(PreferenceFilter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return owner.openTopGlowColorPicker(preference);
    }
}
