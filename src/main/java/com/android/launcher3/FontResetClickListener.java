/*
 * Hands a preference click to TypographyFragment.onFontResetClicked and returns its answer as
 * whether the click was handled.
 */
package com.android.launcher3;

import androidx.preference.Preference;

public final class FontResetClickListener implements Preference.OnPreferenceClickListener {
    public final TypographyFragment owner;

    public FontResetClickListener(TypographyFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return this.owner.onFontResetClicked(preference);
    }
}
