package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public final SwitchPreference firstSwitch;
    public final SwitchPreference secondSwitch;
    public final SwitchPreference thirdSwitch;
    public final SwitchPreference fourthSwitch;
    public final Preference titlePreference;
    public final SwitchPreference fifthSwitch;

    public PreferenceClickHandler(SwitchPreference switchPreference, SwitchPreference switchPreference2, SwitchPreference switchPreference3, SwitchPreference switchPreference4, Preference preference, SwitchPreference switchPreference5) {
        this.firstSwitch = switchPreference;
        this.secondSwitch = switchPreference2;
        this.thirdSwitch = switchPreference3;
        this.fourthSwitch = switchPreference4;
        this.titlePreference = preference;
        this.fifthSwitch = switchPreference5;
    }

    @Override
    public final boolean onPreferenceClick(Preference it) {
        PreferenceToggleHelper.onToggleClicked(this.firstSwitch, this.secondSwitch, this.thirdSwitch, this.fourthSwitch, this.titlePreference, this.fifthSwitch, it);
        return true;
    }
}
