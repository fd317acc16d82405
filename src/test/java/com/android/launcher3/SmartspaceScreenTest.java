/*
 * Checks the smartspace settings screen end to end under Robolectric. setUp registers a calendar
 * provider listing "Work" and "Home", and open() starts SettingsActivity, shows a fresh
 * SmartspaceSettingsFragment and idles so its preferences exist. Permission-gated switches start a
 * Dexter request activity; answerPermission builds that activity from the started intent, grants
 * the permission in the shadow app if asked and delivers the result. Tests then read both the
 * preference widgets and the stored preferences to cover time and date exclusivity, weather
 * location, calendar events and the calendar app chooser, with dialogList finding the list inside
 * the latest dialog.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.CalendarContract;
import android.widget.EditText;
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
import java.util.Set;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SmartspaceScreenTest {
    private Application app;
    private SettingsActivity activity;
    private SmartspaceSettingsFragment fragment;
    private SharedPreferences prefs;

    /** The device's calendars, as the calendar provider lists them. */
    public static class Calendars extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection while each row holds one value, so the rows
            // fit a one-column query such as the calendar name.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Work"});
            cursor.addRow(new Object[]{"Home"});
            return cursor;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The tests read stored values from this store.
        prefs = LauncherPreferences.getPreferences(app);
        // Registered under the calendar authority so the screen's CalendarContract queries reach
        // Calendars.
        Robolectric.setupContentProvider(Calendars.class, CalendarContract.AUTHORITY);
    }

    private void open() {
        // Each call builds a new activity and fragment, so opening again in a test shows the
        // screen as rebuilt from stored values.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = new SmartspaceSettingsFragment();
        SettingsActivity.showFragment(activity, fragment);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Preference> T pref(String key) {
        // The generic return lets callers assign to SwitchPreference or Preference without a cast;
        // a wrong type fails with ClassCastException at the assignment.
        return fragment.findPreference(key);
    }

    /** Answers Dexter's permission request the way the user does in the system dialog. */
    private void answerPermission(String permission, boolean grant) {
        // The permission request is an activity launch, so the switch click must come first or
        // there is no intent to read.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        if (grant) {
            // Granting in the shadow before the callback makes later permission checks agree with
            // the result delivered below.
            shadowOf(app).grantPermissions(permission);
        }
        // The permissions and results arrays line up by index, one entry each.
        dexter.onRequestPermissionsResult(42, new String[]{permission}, new int[]{grant
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    /** Lists an app among the launcher activities of this user. */
    public static LauncherActivityInfo addApp(String packageName, String label) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.packageName = packageName;
        info.name = packageName + ".Main";
        // A non-localized label lets getLabel return the name without any resources.
        info.nonLocalizedLabel = label;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The state info marks loading as finished with progress 1f.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(info,
                new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle());
        // LauncherActivityInfo is built reflectively from the internal record, then added to the
        // shadow LauncherApps for the current user so launcher app queries list it.
        LauncherActivityInfo activityInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(android.content.Context.class, app),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), activityInfo);
        return activityInfo;
    }

    @Test
    public void timeDateAndWeatherSwitches() {
        open();
        SwitchPreference time = pref("pref_smartspace_show_time");
        SwitchPreference date = pref("pref_smartspace_show_date");
        // Time and date exclude each other: checking date clears time in the widget and the stored
        // value, and checking time again clears date.
        date.performClick();
        assertTrue(date.isChecked());
        assertFalse(time.isChecked());
        assertFalse(prefs.getBoolean("pref_smartspace_show_time", true));
        time.performClick();
        assertFalse(date.isChecked());
        assertTrue(prefs.getBoolean("pref_smartspace_show_time", false));

        Preference location = pref("pref_smartspace_weather_location");
        // Weather location and temperature unit depend on the weather switch and enable once it is
        // on.
        assertFalse(location.isEnabled());
        ((SwitchPreference) pref("pref_smartspace_show_weather")).performClick();
        assertTrue(location.isEnabled());
        assertTrue(pref("pref_temperature_unit").isEnabled());
        assertTrue(prefs.getBoolean("pref_smartspace_show_weather", false));
    }

    /** The list of the dialog on top. */
    public static ListView dialogList() {
        // Breadth-first search from the dialog's decor view: children are queued level by level
        // and the first ListView to reach the head of the queue is returned.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!(views.peek() instanceof ListView)) {
            android.view.View view = views.poll();
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return (ListView) views.peek();
    }

    /** Taps "use my location" in the weather location dialog, answers the permission, saves. */
    private void chooseAutoLocation(boolean grant) {
        ((SwitchPreference) pref("pref_smartspace_show_weather")).performClick();
        // Weather must be on first, since the location preference is disabled otherwise, as
        // timeDateAndWeatherSwitches shows.
        pref("pref_smartspace_weather_location").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.CheckBox auto = dialog.findViewById(R.id.weather_location_auto);
        EditText input = dialog.findViewById(R.id.weather_location_input);
        // A place is typed before choosing auto, so the denied case can show the typed place is
        // kept and saved.
        input.setText("Oslo");
        // performClick is bracketed by setPressed as a finger touch would be.
        auto.setPressed(true);
        auto.performClick();
        auto.setPressed(false);
        // The auto box asks for fine location; it stays checked and the place field disabled only
        // when the permission is granted.
        answerPermission(Manifest.permission.ACCESS_FINE_LOCATION, grant);
        assertEquals(grant, auto.isChecked());
        assertEquals(!grant, input.isEnabled());
        // The positive button saves the dialog's choice.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void weatherLocationWithPermissionIsAutomatic() {
        open();
        chooseAutoLocation(true);
        // Granted: the auto flag is stored and the summary shows the auto label.
        assertTrue(prefs.getBoolean("pref_weather_location_auto", false));
        assertEquals(app.getString(R.string.smartspace_weather_location_auto),
                pref("pref_smartspace_weather_location").getSummary());
        // Reopened, the screen still shows auto location while the permission stays
        open();
        assertEquals(app.getString(R.string.smartspace_weather_location_auto),
                pref("pref_smartspace_weather_location").getSummary());
    }

    @Test
    public void weatherLocationWithoutPermissionIsTheTypedPlace() {
        open();
        chooseAutoLocation(false);
        assertFalse(prefs.getBoolean("pref_weather_location_auto", true));
        // Denied: the typed place is stored and shown as the summary.
        assertEquals("Oslo", prefs.getString("pref_weather_owm_location", null));
        assertEquals("Oslo", pref("pref_smartspace_weather_location").getSummary());
    }

    @Test
    public void calendarEventsWithPermissionReadTheCalendars() {
        open();
        SwitchPreference events = pref("pref_smartspace_show_events");
        events.performClick();
        // The switch stays off while the request is pending and turns on only when the granted
        // result arrives.
        assertFalse(events.isChecked());
        answerPermission(Manifest.permission.READ_CALENDAR, true);
        assertTrue(events.isChecked());
        assertTrue(prefs.getBoolean("pref_smartspace_show_events", false));
        // Turning events on disables the time switch.
        assertFalse(pref("pref_smartspace_show_time").isEnabled());

        Preference calendars = pref("pref_calendar_events");
        assertTrue(calendars.isEnabled());
        calendars.performClick();
        idle();
        ListView list = dialogList();
        // The list order is not assumed; the position of "Work" is found first.
        int work = list.getAdapter().getItem(0).equals("Work") ? 0 : 1;
        list.performItemClick(null, work, work);
        // Picking Work stores a set holding only that calendar.
        assertEquals(Collections.singleton("Work"), prefs.getStringSet("pref_calendar_events_values", null));
    }

    @Test
    public void calendarEventsWithoutPermissionStayOff() {
        open();
        SwitchPreference events = pref("pref_smartspace_show_events");
        events.performClick();
        answerPermission(Manifest.permission.READ_CALENDAR, false);
        // Denied, the switch stays off, time stays enabled and calendar choice stays disabled.
        assertFalse(events.isChecked());
        assertFalse(prefs.getBoolean("pref_smartspace_show_events", true));
        assertTrue(pref("pref_smartspace_show_time").isEnabled());
        assertFalse(pref("pref_calendar_events").isEnabled());
    }

    @Test
    public void denyingTheReasonCancelsTheRequest() {
        open();
        SwitchPreference events = pref("pref_smartspace_show_events");
        events.performClick();
        // Built but not set up, so the rationale flag can be set before Dexter's onCreate requests
        // the permission.
        org.robolectric.android.controller.ActivityController<DexterActivity> dexter =
                Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity());
        // With a rationale due, Dexter shows a reason dialog first; its negative button cancels
        // the request and finishes the activity.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, true);
        dexter.setup();
        idle();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        reason.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(dexter.get().isFinishing());
        assertFalse(events.isChecked());
        // Date stays enabled because events never turned on.
        assertTrue(pref("pref_smartspace_show_date").isEnabled());
    }

    @Test
    public void calendarAppChooserStoresThePickedApp() throws InterruptedException {
        // Registered before open so the chooser can list it.
        LauncherActivityInfo calendar = addApp("org.example.calendar", "Calendar");
        open();
        Preference calendarApp = pref("pref_calendar_app");
        calendarApp.performClick();
        // The first dialog is a loading one; the loop waits up to 100 rounds of 20 ms, about two
        // seconds, idling each time, until a newer dialog replaces it.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == loading; i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(loading.isShowing());
        // Position 1 is taken as the added app's entry.
        dialogList().performItemClick(null, 1, 1);
        assertEquals("org.example.calendar", prefs.getString("pref_calendar_app", null));
        assertEquals(calendar.getLabel().toString(), calendarApp.getSummary());
    }
}
