package com.android.launcher3;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.HashSet;

/**
 * Reads the names of the device's calendars, the choices of the calendar events picker.
 */
public class CalendarNamesReader {
    public final Context context;

    public CalendarNamesReader(Context context) {
        this.context = context;
    }

    /**
     * The display names of the visible calendars; empty without READ_CALENDAR or a calendar
     * provider.
     */
    public HashSet<String> readCalendarNames() {
        HashSet<String> calendars = new HashSet<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            return calendars;
        }
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars.CALENDAR_DISPLAY_NAME},
                CalendarContract.Calendars.VISIBLE + " = ?", new String[]{"1"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                calendars.add(cursor.getString(0));
            }
        }
        return calendars;
    }
}
