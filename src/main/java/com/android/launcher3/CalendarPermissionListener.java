/*
 * Holds what a pending READ_CALENDAR request on the smartspace settings screen needs. When the
 * answer comes in, it sets the events switch and the rows that depend on it. Granted or denied,
 * the answer ends in applyEvents, so both outcomes leave the screen consistent.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;

import projekt.launcher.R;

/**
 * Applies the events switch once READ_CALENDAR is answered: granted, the switch takes the asked
 * value and the calendars are read again; denied, events stay off.
 */
public class CalendarPermissionListener extends PermissionRationaleListener {
    public final SmartspaceSettingsFragment fragment;
    public final SwitchPreference showTimePref;
    public final Object newValue;
    public final SwitchPreference showDatePref;
    public final CalendarNamesReader reader;
    public final Preference calendarEventsPref;
    public final SwitchPreference showEventsPref;

    public CalendarPermissionListener(SmartspaceSettingsFragment fragment,
                                      SwitchPreference showTimePref, Object newValue,
                                      SwitchPreference showDatePref, CalendarNamesReader reader,
                                      Preference calendarEventsPref, SwitchPreference showEventsPref) {
        super(fragment.requireContext(), R.string.smartspace_calendar_permission_rationale);
        this.fragment = fragment;
        this.showTimePref = showTimePref;
        this.newValue = newValue;
        this.showDatePref = showDatePref;
        this.reader = reader;
        this.calendarEventsPref = calendarEventsPref;
        this.showEventsPref = showEventsPref;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // newValue is the value the switch change asked for, unboxed here, so a grant can still
        // leave events off when false was asked.
        applyEvents((Boolean) newValue);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        applyEvents(false);
    }

    /**
     * The time and date switches are enabled only while events are off. The names are re-read in
     * both outcomes and stored on the fragment, and on denial the reader returns an empty set, so
     * the picker row stays disabled.
     */
    public void applyEvents(boolean shown) {
        showEventsPref.setChecked(shown);
        showTimePref.setEnabled(!shown);
        showDatePref.setEnabled(!shown);
        fragment.calendarNames = reader.readCalendarNames();
        calendarEventsPref.setEnabled(shown && fragment.calendarNames.size() > 0);
    }
}
