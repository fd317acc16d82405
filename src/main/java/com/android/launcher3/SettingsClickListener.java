/*
 * Routes each click on a view to the app selection fragment's handleClick, together with the
 * settings activity captured at construction. The constructor takes the fragment first and the
 * activity second.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.activities.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final AppSelectionFragment fragment;

    public SettingsClickListener(AppSelectionFragment appSelection, SettingsActivity settingsActivity) {
        this.fragment = appSelection;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleClick(this.activity, view);
    }
}
