/*
 * Turns a click in a chooser dialog into a call on the gestures settings fragment, passing the
 * chooser and list preference captured at construction along with the dialog and the which value,
 * the clicked item's position or the pressed button's id.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import androidx.preference.ListPreference;

import projekt.launcher.fragments.behaviour.GesturesFragment;

public final class GesturesDialogClickListener implements DialogInterface.OnClickListener {
    public final GesturesFragment fragment;
    public final GestureAppChooser chooser;
    public final ListPreference preference;

    public GesturesDialogClickListener(GesturesFragment fragment, GestureAppChooser chooser, ListPreference preference) {
        this.fragment = fragment;
        this.chooser = chooser;
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.onChooserDialogClick(this.chooser, this.preference, dialog, which);
    }
}
