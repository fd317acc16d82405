package com.android.launcher3;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import projekt.launcher.fragments.behaviour.GesturesFragment;

public final class GesturesChangeListener implements Preference.OnPreferenceChangeListener {
  public final GesturesFragment fragment;
  public final ListPreference preference;

  public GesturesChangeListener(GesturesFragment fragment,
                                ListPreference preference) {
    this.fragment = fragment;
    this.preference = preference;
  }

  @Override
  public final boolean onPreferenceChange(Preference pref, Object value) {
    // Passes both the stored ListPreference and the changed one; the fragment's boolean decides
    // whether the new value is kept.
    return fragment.handlePreferenceChange(preference, pref, value);
  }
}
