/*
 * Holds six preferences captured at construction and, on every click, passes them along with the
 * clicked preference to WidgetsFragment.updateSwitches.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

public final class SearchBarClickListener implements Preference.OnPreferenceClickListener {
  public final SwitchPreference desktopBar;
  public final SwitchPreference dockBar;
  public final SwitchPreference originalLogo;
  public final SwitchPreference coloredLogo;
  public final Preference logoRow;
  public final SwitchPreference drawerBar;

  public SearchBarClickListener(
      SwitchPreference desktopBar,
      SwitchPreference dockBar,
      SwitchPreference originalLogo,
      SwitchPreference coloredLogo,
      Preference logoRow,
      SwitchPreference drawerBar) {
    this.desktopBar = desktopBar;
    this.dockBar = dockBar;
    this.originalLogo = originalLogo;
    this.coloredLogo = coloredLogo;
    this.logoRow = logoRow;
    this.drawerBar = drawerBar;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Argument order must match updateSwitches' parameters; logoRow is the one plain Preference
    // among them.
    WidgetsFragment.updateSwitches(desktopBar, dockBar, originalLogo,
        coloredLogo, logoRow, drawerBar, preference);
    // Returning true marks the click as handled, so androidx skips the preference manager's click
    // handler and any attached intent.
    return true;
  }
}
