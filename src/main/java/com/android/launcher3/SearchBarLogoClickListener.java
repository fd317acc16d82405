/*
 * A preference click handler for the search bar rows. Each click passes its six held preferences
 * and the clicked one to SearchBarLogoRules.onToggleClicked. That unchecks the other logo when a
 * logo is checked, and enables the logo rows only while some search bar is on.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

public final class SearchBarLogoClickListener implements Preference.OnPreferenceClickListener {
    public final SwitchPreference desktopBar;
    public final SwitchPreference dockBar;
    public final SwitchPreference originalLogo;
    public final SwitchPreference coloredLogo;
    public final Preference logoRow;
    public final SwitchPreference drawerBar;

    /**
     * drawerBar may be null; the rules then count only the desktop and dock bars as shown.
     */
    public SearchBarLogoClickListener(SwitchPreference desktopBar, SwitchPreference dockBar, SwitchPreference originalLogo, SwitchPreference coloredLogo, Preference logoRow, SwitchPreference drawerBar) {
        this.desktopBar = desktopBar;
        this.dockBar = dockBar;
        this.originalLogo = originalLogo;
        this.coloredLogo = coloredLogo;
        this.logoRow = logoRow;
        this.drawerBar = drawerBar;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SearchBarLogoRules.onToggleClicked(this.desktopBar, this.dockBar, this.originalLogo, this.coloredLogo, this.logoRow, this.drawerBar, preference);
        // True marks the click handled, so the preference's own intent does not start.
        return true;
    }
}
