package com.android.launcher3;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;

import projekt.launcher.R;

/**
 * Answers the tap on "auto location" in the weather location dialog: granted, auto stays on and
 * the typed place is locked; denied, the dialog returns to the typed place.
 */
public class LocationPermissionListener extends PermissionRationaleListener {
    public final SmartspaceSettingsFragment fragment;
    public final WeatherLocationViews views;

    public LocationPermissionListener(SmartspaceSettingsFragment fragment, WeatherLocationViews views) {
        super(fragment.requireContext(), R.string.smartspace_location_permission_rationale);
        this.fragment = fragment;
        this.views = views;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        applyAuto(true);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        applyAuto(false);
    }

    public void applyAuto(boolean auto) {
        views.autoCheckBox.setChecked(auto);
        views.manualRadio.setChecked(!auto);
        views.locationInput.setEnabled(!auto);
    }
}
