/*
 * Builds the fingerprint screen from the XML resource handed to its superclass, then, once the
 * superclass has set up the preferences, gives the "locked_app_set" preference to
 * HiddenAppsSettingsFragment.setApps.
 */
package com.android.launcher3;

import android.os.Bundle;

import projekt.launcher.R;

/**
 * Fingerprint: the installed apps that open only after biometric authentication.
 */
public class FingerprintSettingsFragment extends PlainPreferenceFragment {
    public FingerprintSettingsFragment() {
        super(R.xml.fingerprint_settings_preferences);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        HiddenAppsSettingsFragment.setApps(requireContext(), findPreference("locked_app_set"));
    }
}
