/*
 * Inflates the desktop preferences and keeps the search bar switches and the logo row in step
 * through WidgetsFragment.updateSwitches. That call runs once when the screen is built and again
 * after each click on one of the four switches.
 */
package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.R;

/**
 * Desktop: the desktop and dock search bars with their logo (WidgetsFragment's rule, without the
 * drawer's bar), and the wallpaper dimmer.
 */
public class DesktopFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.desktop_preferences, rootKey);
        SwitchPreference desktopBar = findPreference("pref_show_workspace_search_bar");
        SwitchPreference dockBar = findPreference("pref_show_dock_search_bar");
        SwitchPreference originalLogo = findPreference("pref_show_search_bar_original_g");
        SwitchPreference coloredLogo = findPreference("pref_show_search_bar_colored_g");
        // The logo row is a plain Preference with no click listener of its own, so it changes only
        // through updateSwitches.
        Preference logoRow = findPreference("pref_search_bar_logo");

        // A single listener holding all five preferences lets a click on any switch refresh the
        // whole group.
        DesktopSearchBarClickListener listener = new DesktopSearchBarClickListener(desktopBar,
                dockBar, originalLogo, coloredLogo, logoRow);
        desktopBar.setOnPreferenceClickListener(listener);
        dockBar.setOnPreferenceClickListener(listener);
        originalLogo.setOnPreferenceClickListener(listener);
        coloredLogo.setOnPreferenceClickListener(listener);
        // Null stands for the clicked preference, since nothing has been clicked yet.
        WidgetsFragment.updateSwitches(desktopBar, dockBar, originalLogo, coloredLogo, logoRow, null);
    }
}
