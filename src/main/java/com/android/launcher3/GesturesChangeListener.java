package com.android.launcher3;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import projekt.launcher.fragments.behaviour.GesturesFragment;

/**
 * Routes changes of one list preference to its fragment. The boolean returned decides whether the
 * preference keeps the new value.
 */
public final class GesturesChangeListener implements Preference.OnPreferenceChangeListener {
    public final GesturesFragment localGesturesFragment;
    public final ListPreference localListPreference;

    public GesturesChangeListener(GesturesFragment paramGesturesFragment, ListPreference paramListPreference) {
        this.localGesturesFragment = paramGesturesFragment;
        this.localListPreference = paramListPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference paramPreference, Object paramObject) {
        // Passes both the stored ListPreference and the changed one; the fragment's boolean decides
        // whether the new value is kept.
        return this.localGesturesFragment.handlePreferenceChange(this.localListPreference, paramPreference, paramObject);
    }
}
