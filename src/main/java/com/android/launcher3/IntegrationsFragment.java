/*
 * Builds the integrations settings screen by inflating R.xml.integrations_preferences under the
 * given root key, with no further setup.
 */
package com.android.launcher3;

import android.os.Bundle;

import projekt.launcher.R;

/**
 * Integrations: the feed page and Sesame search.
 */
public class IntegrationsFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.integrations_preferences, rootKey);
    }
}
