package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

/**
 * {@link Preference.OnPreferenceClickListener} that refreshes a group of {@link SwitchPreference}s.
 */
public final class DesktopSearchBarClickListener implements Preference.OnPreferenceClickListener {

  public final Preference logoRow;
  public final SwitchPreference desktopBar;
  public final SwitchPreference coloredLogo;
  public final SwitchPreference dockBar;
  public final SwitchPreference originalLogo;

  public DesktopSearchBarClickListener(
      final SwitchPreference desktopBar,
      final SwitchPreference dockBar,
      final SwitchPreference originalLogo,
      final SwitchPreference coloredLogo,
      final Preference logoRow) {
    this.desktopBar = desktopBar;
    this.dockBar = dockBar;
    this.originalLogo = originalLogo;
    this.coloredLogo = coloredLogo;
    this.logoRow = logoRow;
  }

  @Override
  public final boolean onPreferenceClick(final Preference preference) {
    // Both the logo row given at construction and the clicked preference are passed, since the
    // listener is attached to the switches, not to the logo row.
    WidgetsFragment.updateSwitches(desktopBar, dockBar, originalLogo, coloredLogo,
        logoRow, preference);

    // Report the click as handled
    return true;
  }
}
