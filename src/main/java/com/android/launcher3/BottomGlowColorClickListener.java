package com.android.launcher3;

import androidx.preference.Preference;

/**
 * Forwards clicks to the fragment's openBottomGlowColorPicker. Its result tells the preference
 * whether the click was handled.
 */
public final class BottomGlowColorClickListener implements Preference.OnPreferenceClickListener {
  public final ColorsFragment target;

  public BottomGlowColorClickListener(ColorsFragment target) {
    super();
    this.target = target;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    return this.target.openBottomGlowColorPicker(preference);
  }
}
