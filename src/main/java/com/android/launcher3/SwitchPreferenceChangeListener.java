package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

/**
 * {@link Preference.OnPreferenceClickListener} that refreshes a group of {@link SwitchPreference}s.
 */
public final class SwitchPreferenceChangeListener implements Preference.OnPreferenceClickListener {

  public final Preference preference;
  public final SwitchPreference firstSwitch;
  public final SwitchPreference fourthSwitch;
  public final SwitchPreference secondSwitch;
  public final SwitchPreference thirdSwitch;

  public SwitchPreferenceChangeListener(
      final SwitchPreference firstSwitch,
      final SwitchPreference secondSwitch,
      final SwitchPreference thirdSwitch,
      final SwitchPreference fourthSwitch,
      final Preference preference) {
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.preference = preference;
  }

  @Override
  public final boolean onPreferenceClick(final Preference preference) {
    // Both the preference given at construction and the clicked preference are passed, since the
    // listener may be attached to a different preference than the stored one.
    PreferenceHelper.updateSwitches(firstSwitch, secondSwitch, thirdSwitch, fourthSwitch,
        this.preference, preference);

    // Report the click as handled
    return true;
  }
}
