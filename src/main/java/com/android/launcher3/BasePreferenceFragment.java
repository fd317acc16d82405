package com.android.launcher3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Base of the preference screens: keeps the created view, whether the fragment has been detached
 * and whether its previews need a refresh, and refreshes the biometric rows on every resume.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    /** The view made by onCreateView, null before it. */
    public View rootView;
    /** True once the fragment has been detached from its activity. */
    public boolean detached;
    /** Set when the screen's previews must be rebuilt on the next resume. */
    public boolean needsRefresh;

    /**
     * Every screen keeps its values in the launcher's preferences file, where LauncherPreferences
     * reads them.
     */
    @Override
    public void addPreferencesFromResource(int preferencesResId) {
        getPreferenceManager().setSharedPreferencesName("projekt.launcher_preferences");
        super.addPreferencesFromResource(preferencesResId);
    }

    @Override
    public void setPreferencesFromResource(int preferencesResId, String key) {
        getPreferenceManager().setSharedPreferencesName("projekt.launcher_preferences");
        super.setPreferencesFromResource(preferencesResId, key);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        detached = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The biometric state can change in the system settings while this screen is paused
        refreshFingerprintPreferences();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
    }

    /**
     * Screens with biometric lock rows override this to re-read the enrolment state.
     */
    public void refreshFingerprintPreferences() {
    }

    public FragmentActivity getHostActivity() {
        return requireActivity();
    }

    public Context getHostContext() {
        return requireContext();
    }
}
