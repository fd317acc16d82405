/*
 * Builds the widgets settings screen. One shared click listener is bound to the three search bar
 * switches and another to the two logo switches, and both get the same six preferences.
 * SearchBarLogoRules then runs once with no clicked preference, before any tap. Both
 * updateSwitches overloads route to that same rule method.
 */
package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.R;

/**
 * Widgets: the search bars of desktop, dock and drawer and their logo, kept in step on every tap
 * (SearchBarLogoRules).
 */
public class WidgetsFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.widgets_preferences, rootKey);
        SwitchPreference desktopBar = findPreference("pref_show_workspace_search_bar");
        SwitchPreference dockBar = findPreference("pref_show_dock_search_bar");
        SwitchPreference drawerBar = findPreference("pref_show_drawer_search_bar");
        SwitchPreference originalLogo = findPreference("pref_show_search_bar_original_g");
        SwitchPreference coloredLogo = findPreference("pref_show_search_bar_colored_g");
        Preference logoRow = findPreference("pref_search_bar_logo");

        // One instance serves all three bar switches; the click callback receives whichever
        // preference was tapped.
        SearchBarClickListener barListener = new SearchBarClickListener(desktopBar, dockBar,
                originalLogo, coloredLogo, logoRow, drawerBar);
        desktopBar.setOnPreferenceClickListener(barListener);
        dockBar.setOnPreferenceClickListener(barListener);
        drawerBar.setOnPreferenceClickListener(barListener);
        SearchBarLogoClickListener logoListener = new SearchBarLogoClickListener(desktopBar, dockBar,
                originalLogo, coloredLogo, logoRow, drawerBar);
        originalLogo.setOnPreferenceClickListener(logoListener);
        coloredLogo.setOnPreferenceClickListener(logoListener);
        // clicked is null here: the rules run for the screen's first display rather than for a
        // tap.
        updateSwitches(desktopBar, dockBar, originalLogo, coloredLogo, logoRow, drawerBar, null);
    }

    /**
     * A screen without the drawer's search bar.
     */
    public static void updateSwitches(SwitchPreference desktopBar, SwitchPreference dockBar,
                                      SwitchPreference originalLogo, SwitchPreference coloredLogo,
                                      Preference logoRow, Preference clicked) {
        // Passes null for the drawer bar, so the rules see only the desktop and dock bars.
        SearchBarLogoRules.onToggleClicked(desktopBar, dockBar, originalLogo, coloredLogo,
                logoRow, null, clicked);
    }

    /**
     * The full form, with the drawer bar; onCreatePreferences uses this one.
     */
    public static void updateSwitches(SwitchPreference desktopBar, SwitchPreference dockBar,
                                      SwitchPreference originalLogo, SwitchPreference coloredLogo,
                                      Preference logoRow, SwitchPreference drawerBar,
                                      Preference clicked) {
        SearchBarLogoRules.onToggleClicked(desktopBar, dockBar, originalLogo, coloredLogo,
                logoRow, drawerBar, clicked);
    }
}
