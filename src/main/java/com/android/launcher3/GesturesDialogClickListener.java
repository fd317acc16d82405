package com.android.launcher3;

import android.content.DialogInterface;

import androidx.preference.ListPreference;

import projekt.launcher.fragments.behaviour.GesturesFragment;

public final class GesturesDialogClickListener implements DialogInterface.OnClickListener {
    public final GesturesFragment fragment;
    public final CalendarAppChooser values;
    public final ListPreference preference;

    public GesturesDialogClickListener(GesturesFragment gesturesFragment, CalendarAppChooser calendarAppChooser, ListPreference listPreference) {
        this.fragment = gesturesFragment;
        this.values = calendarAppChooser;
        this.preference = listPreference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.onChooserDialogClick(this.values, this.preference, dialogInterface, i);
    }
}
