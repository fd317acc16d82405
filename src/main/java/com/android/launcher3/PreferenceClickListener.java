package com.android.launcher3;

import androidx.preference.Preference;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceHandler owner;

    public PreferenceClickListener(PreferenceHandler preferenceHandler) {
        this.owner = preferenceHandler;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return this.owner.onFontResetClicked(preference);
    }
}
