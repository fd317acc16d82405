package com.android.launcher3;

import android.os.Bundle;

/**
 * A settings screen that shows the rows of one preference XML.
 */
public abstract class PlainPreferenceFragment extends BasePreferenceFragment {
    private final int preferencesResId;

    protected PlainPreferenceFragment(int preferencesResId) {
        this.preferencesResId = preferencesResId;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(preferencesResId);
    }
}
