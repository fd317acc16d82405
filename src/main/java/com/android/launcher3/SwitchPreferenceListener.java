package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

/**
 * Holds six related preferences so a single click handler can update them together.
 */
public final class SwitchPreferenceListener implements Preference.OnPreferenceClickListener {
  public final SwitchPreference splashSwitch;
  public final SwitchPreference splashVolumeButtonsSwitch;
  public final SwitchPreference splashCallButtonsSwitch;
  public final SwitchPreference hideCaptionSwitch;
  public final Preference splashBottomDelayPreference;
  public final SwitchPreference blockSoundSwitch;

  public SwitchPreferenceListener(
      SwitchPreference splashSwitch,
      SwitchPreference splashVolumeButtonsSwitch,
      SwitchPreference splashCallButtonsSwitch,
      SwitchPreference hideCaptionSwitch,
      Preference splashBottomDelayPreference,
      SwitchPreference blockSoundSwitch) {
    this.splashSwitch = splashSwitch;
    this.splashVolumeButtonsSwitch = splashVolumeButtonsSwitch;
    this.splashCallButtonsSwitch = splashCallButtonsSwitch;
    this.hideCaptionSwitch = hideCaptionSwitch;
    this.splashBottomDelayPreference = splashBottomDelayPreference;
    this.blockSoundSwitch = blockSoundSwitch;
  }

  /**
   * The clicked preference is passed last, after all six held ones. Returning true ends click
   * handling, so the preference's intent or later listeners are not run.
   */
  @Override
  public final boolean onPreferenceClick(Preference preference) {
    PreferenceHelper.updateSwitches(splashSwitch, splashVolumeButtonsSwitch, splashCallButtonsSwitch,
        hideCaptionSwitch, splashBottomDelayPreference, blockSoundSwitch, preference);
    return true;
  }
}
