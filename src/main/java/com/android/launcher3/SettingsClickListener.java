package com.android.launcher3;

import android.view.View;

import projekt.launcher.activities.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final ClickHandler handler;

    public SettingsClickListener(ClickHandler clickHandler, SettingsActivity settingsActivity) {
        this.handler = clickHandler;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.handler.handleClick(this.activity, view);
    }
}
