package com.android.launcher3;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

/**
 * Sends preference clicks to the dock icons screen, using the fragment manager given at
 * construction.
 */
public final class FragmentPreferenceClickListener
        implements Preference.OnPreferenceClickListener {


    public final FragmentManager fragmentManager;

    public FragmentPreferenceClickListener(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        IconographyPreferenceFragment.openDockIcons(fragmentManager, preference);
        // False reports the click as unhandled to the preference framework.
        return false;
    }
}
