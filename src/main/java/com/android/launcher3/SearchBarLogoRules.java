package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.R;

/**
 * The search bar rows: the two G logos exclude each other, and the logos and the logo row only
 * count while a search bar shows (desktop, dock, or drawer where the screen has it).
 */
public final class SearchBarLogoRules {
    private SearchBarLogoRules() {
    }

    public static void onToggleClicked(SwitchPreference desktopBar, SwitchPreference dockBar,
                                       SwitchPreference originalLogo, SwitchPreference coloredLogo,
                                       Preference logoRow, SwitchPreference drawerBar,
                                       Preference clicked) {
        if (clicked == originalLogo && originalLogo.isChecked()) {
            coloredLogo.setChecked(false);
        } else if (clicked == coloredLogo && coloredLogo.isChecked()) {
            originalLogo.setChecked(false);
        }
        boolean barShown = desktopBar.isChecked() || dockBar.isChecked()
                || (drawerBar != null && drawerBar.isChecked());
        originalLogo.setEnabled(barShown);
        coloredLogo.setEnabled(barShown);
        logoRow.setEnabled(barShown);
        logoRow.setSummary(originalLogo.isChecked() ? originalLogo.getTitle()
                : coloredLogo.isChecked() ? coloredLogo.getTitle()
                : logoRow.getContext().getString(R.string.search_bar_logo_plain));
    }
}
