/*
 * Passes a preference change on to the gestures fragment, along with the list preference captured
 * at construction, so one fragment method can handle changes from several lists.
 */
package com.android.launcher3;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import projekt.launcher.fragments.behaviour.GesturesFragment;

public final class GesturesChangeListener implements Preference.OnPreferenceChangeListener {
    public final GesturesFragment fragment;
    public final ListPreference listPreference;

    public GesturesChangeListener(GesturesFragment fragment, ListPreference listPreference) {
        this.fragment = fragment;
        this.listPreference = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The boolean returned decides whether the new value is stored, and the fragment's handler
        // alone makes that choice.
        return this.fragment.handlePreferenceChange(this.listPreference, preference, newValue);
    }
}
