package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.CalendarContract;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;

import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SmartspaceScreenTest {
    private Application app;
    private SettingsActivity activity;
    private SmartspaceSettingsFragment fragment;
    private SharedPreferences prefs;

    /** The device's calendars, as the calendar provider lists them. */
    public static class Calendars extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Work"});
            cursor.addRow(new Object[]{"Home"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = LauncherPreferences.getPreferences(app);
        Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
    }

    private void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = new SmartspaceSettingsFragment();
        SettingsActivity.showFragment(activity, fragment);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Preference> T pref(String key) {
        return fragment.findPreference(key);
    }

    /** Answers Dexter's permission request the way the user does in the system dialog. */
    private void answerPermission(String permission, boolean grant) {
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        if (grant) {
            shadowOf(app).grantPermissions(permission);
        }
        dexter.onRequestPermissionsResult(42, new String[]{permission}, new int[]{grant
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    @Test
    public void timeDateAndWeatherSwitches() {
        open();
        SwitchPreference time = pref("pref_smartspace_show_time");
        SwitchPreference date = pref("pref_smartspace_show_date");
        date.performClick();
        assertTrue(date.isChecked());
        assertFalse(time.isChecked());
        assertFalse(prefs.getBoolean("pref_smartspace_show_time", true));
        time.performClick();
        assertFalse(date.isChecked());
        assertTrue(prefs.getBoolean("pref_smartspace_show_time", false));

        Preference location = pref("pref_smartspace_weather_location");
        assertFalse(location.isEnabled());
        ((SwitchPreference) pref("pref_smartspace_show_weather")).performClick();
        assertTrue(location.isEnabled());
        assertTrue(pref("pref_temperature_unit").isEnabled());
        assertTrue(prefs.getBoolean("pref_smartspace_show_weather", false));
    }
}
