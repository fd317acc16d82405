/*
 * Builds the smartspace settings screen. It ties the time, date, weather, calendar-event and
 * calendar-app preferences to the launcher's shared preferences and keeps dependent options
 * enabled or disabled together. onCreatePreferences must run first: it inflates the preferences,
 * caches the activity, launcher activities and calendar names in fields, and wires each click or
 * change listener to one of the handlers below. The handlers write through launcherPrefs.prefs
 * with synchronous commits. The fragment listens for preference-file changes to re-sync its
 * switches, registering in onCreatePreferences and unregistering in onDestroy. Calendar and
 * fine-location permissions are requested through Dexter before the related options take effect.
 */
package com.android.launcher3;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;

import com.karumi.dexter.Dexter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

public class SmartspaceSettingsFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreatePreferences from getActivity(). The cast requires the host to be a
     * SettingsActivity, and the handlers use it as the context for their dialogs.
     */
    public SettingsActivity settingsActivity;
    public ListPreference temperatureUnitPref;

    /**
     * A new dialog is made on each calendar-app click and stays up until CalendarAppLoader
     * dismisses it.
     */
    public ProgressDialog progressDialog;
    public Preference calendarAppPref;

    /**
     * Loaded once in onCreatePreferences and fed to the calendar app picker. Nothing here reloads
     * it while the screen is open.
     */
    public List<LauncherActivityInfo> calendarActivities;
    /**
     * Read once at creation. Both the events picker and the enabled state of the events preference
     * depend on it.
     */
    public HashSet<String> calendarNames;

    public final LauncherPreferences launcherPrefs = App.getLauncherPrefs();

    /**
     * Builds and shows the calendar app picker from calendarActivities, then dismisses the
     * progress dialog opened by showCalendarAppPicker, so the loading indicator stays until the
     * picker exists.
     */
    public class CalendarAppLoader implements Runnable {

        @Override
        public void run() {
            Preference calendarAppPref = SmartspaceSettingsFragment.this.calendarAppPref;
            SettingsActivity activity = settingsActivity;

            AppPickerAdapter adapter = new AppPickerAdapter(activity, calendarActivities,
                    "pref_calendar_app", true);
            AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(activity);

            AlertDialogs.AlertParams params = builder.params;
            params.mAdapter = adapter;
            // Picking an item passes the adapter and the row index to onCalendarAppSelected, which
            // saves the choice.
            params.mOnClickListener = (dialog, which) ->
                    onCalendarAppSelected(adapter, calendarAppPref, dialog, which);
            builder.show();

            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.widget_smartspace_preferences);

        settingsActivity = (SettingsActivity) getActivity();

        // Loaded before any listener is attached, because CalendarAppLoader reads this field when
        // the picker opens.
        calendarActivities = Utilities.getLauncherActivities(settingsActivity);

        temperatureUnitPref = findPreference("pref_temperature_unit");
        temperatureUnitPref.setValue(launcherPrefs.getTemperatureUnit());

        SwitchPreference showTimePref = findPreference("pref_smartspace_show_time");
        SwitchPreference showDatePref = findPreference("pref_smartspace_show_date");

        // These are click listeners, not change listeners. A switch has already toggled when its
        // click listener runs, so isChecked holds the new state that the handlers test.
        showTimePref.setOnPreferenceClickListener(
                preference -> onShowTimeChanged(showTimePref, showDatePref, preference));

        showDatePref.setOnPreferenceClickListener(
                preference -> onShowDateChanged(showDatePref, showTimePref, preference));

        SwitchPreference showWeatherPref = findPreference("pref_smartspace_show_weather");
        Preference weatherLocationPref = findPreference("pref_smartspace_weather_location");

        showWeatherPref.setOnPreferenceChangeListener(
                (preference, newValue) -> onShowWeatherChanged(weatherLocationPref, preference, newValue));

        // The weather sub-options follow the weather switch at start, and onShowWeatherChanged
        // keeps them in step afterwards.
        temperatureUnitPref.setEnabled(showWeatherPref.isChecked());
        weatherLocationPref.setEnabled(showWeatherPref.isChecked());

        weatherLocationPref.setOnPreferenceClickListener(this::showWeatherLocationDialog);

        // Automatic location counts only when the flag is set and fine location is still granted.
        // If the flag is set but permission was revoked, for example, the summary shows the stored
        // location text instead.
        boolean autoWeatherLocation = App.getLauncherPrefs()
                .prefs
                .getBoolean("pref_weather_location_auto", false)
                && ContextCompat.checkSelfPermission(App.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        weatherLocationPref.setSummary(autoWeatherLocation
                ? getString(R.string.smartspace_weather_location_auto)
                : launcherPrefs.getWeatherLocation());

        Preference calendarEventsPref = findPreference("pref_calendar_events");

        CalendarNamesReader reader = new CalendarNamesReader(settingsActivity);
        calendarNames = reader.readCalendarNames();
        calendarEventsPref.setOnPreferenceClickListener(this::showCalendarEventsPicker);

        SwitchPreference showEventsPref = findPreference("pref_smartspace_show_events");

        // With smartspace in the dock, the events switch is hidden and unchecked, and its summary
        // explains why.
        if (launcherPrefs.isSmartspaceInDockShown()) {
            showEventsPref.setVisible(false);
            showEventsPref.setChecked(false);
            showEventsPref.setSummary(R.string.smartspace_events_disabled_on_dock);
        }

        // Events show as on only if both the preference and READ_CALENDAR hold, so a revoked
        // permission shows the switch as off.
        showEventsPref.setChecked(launcherPrefs.isSmartspaceEventsShown()
                && ContextCompat.checkSelfPermission(settingsActivity,
                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED);

        // The listener receives every view that the calendar permission result may need to update.
        showEventsPref.setOnPreferenceChangeListener(
                (preference, newValue) -> onShowEventsChanged(
                        showTimePref, showDatePref,
                        reader, calendarEventsPref,
                        showEventsPref, preference, newValue));

        // Time and date cannot be toggled while events are on.
        showTimePref.setEnabled(!showEventsPref.isChecked());
        showDatePref.setEnabled(!showEventsPref.isChecked());

        // An empty calendar set would give an empty picker, so the picker stays disabled until at
        // least one calendar has been read.
        calendarEventsPref.setEnabled(showEventsPref.isChecked() && calendarNames.size() > 0);

        calendarAppPref = findPreference("pref_calendar_app");
        calendarAppPref.setOnPreferenceClickListener(this::showCalendarAppPicker);
        // Shows the saved app label, or the default summary string before any app has been chosen.
        String calendarAppName = launcherPrefs.prefs.getString("pref_calendar_app_name",
                launcherPrefs.context.getString(R.string.calendar_to_launch_summary));
        calendarAppPref.setSummary(calendarAppName);

        // Stays registered for the fragment's lifetime, and onDestroy removes it.
        LauncherPreferences.getPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Values committed straight to the file (the other of time and date, events after the
     * permission answer) show on their switches.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference preference = findPreference(key);
        // findPreference returns null for keys with no preference on this screen; null fails the
        // instanceof test, so those keys are ignored. Only two-state switches are synced, and a
        // missing value reads as false.
        if (preference instanceof TwoStatePreference) {
            ((TwoStatePreference) preference).setChecked(sharedPreferences.getBoolean(key, false));
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreatePreferences, so the listener does not outlive
        // the fragment.
        LauncherPreferences.getPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Tags the saved state with a marker for this fragment type before the superclass saves
        // it.
        if (outState == null) outState = new Bundle();
        outState.putString("bundle_extending_class", "class_smartspace");

        super.onSaveInstanceState(outState);
    }

    // Showing the time turns the date off
    public boolean onShowTimeChanged(SwitchPreference showTimePref,
                                     SwitchPreference showDatePref, Preference clickedPref) {
        // Only switching time on has an effect; switching it off leaves date alone. The date key
        // is committed directly so the stored value matches the switch.
        if (showTimePref.isChecked()) {
            showDatePref.setChecked(false);
            SharedPreferences.Editor editor = launcherPrefs.prefs.edit();
            editor.putBoolean("pref_smartspace_show_date", false);
            editor.commit();
        }

        // Returning false leaves the click unconsumed, so normal preference-tree handling still
        // runs.
        return false;
    }

    // Showing the date turns the time off
    public boolean onShowDateChanged(SwitchPreference showDatePref,
                                     SwitchPreference showTimePref, Preference clickedPref) {
        // Works like onShowTimeChanged with time and date swapped.
        if (showDatePref.isChecked()) {
            showTimePref.setChecked(false);
            SharedPreferences.Editor editor = launcherPrefs.prefs.edit();
            editor.putBoolean("pref_smartspace_show_time", false);
            editor.commit();
        }

        return false;
    }

    public boolean onShowEventsChanged(SwitchPreference showTimePref,
                                       SwitchPreference showDatePref,
                                       CalendarNamesReader reader,
                                       Preference calendarEventsPref,
                                       SwitchPreference showEventsPref,
                                       Preference changedPref,
                                       Object newValue) {
        // The events value is not applied here. The permission check decides, and its listener
        // gets newValue together with the affected views.
        Dexter.withContext(requireContext())
                .withPermission(Manifest.permission.READ_CALENDAR)
                .withListener(new CalendarPermissionListener(this,
                        showTimePref, newValue, showDatePref, reader, calendarEventsPref,
                        showEventsPref))
                .check();

        // Returning false rejects the immediate toggle, so the switch moves only when a stored
        // value changes.
        return false;
    }

    public boolean onShowWeatherChanged(Preference weatherLocationPref, Preference showWeatherPref,
                                        Object newValue) {
        // Reads newValue because isChecked still holds the old state while a change listener runs.
        // Returning true lets the switch keep the new value.
        boolean shown = (Boolean) newValue;
        temperatureUnitPref.setEnabled(shown);
        weatherLocationPref.setEnabled(shown);

        return true;
    }

    public void onWeatherLocationAutoChanged(WeatherLocationViews views,
                                             CompoundButton button, boolean checked) {
        // isPressed tells a user tap apart from programmatic setChecked calls, such as those in
        // showWeatherLocationDialog. Only a user turning auto on triggers a location permission
        // request.
        if (checked && button.isPressed()) {
            Dexter.withContext(requireContext())
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(new LocationPermissionListener(this, views))
                    .check();
        } else {
            // Otherwise the views are brought into line. If a user unchecks auto, checked is
            // false, so the manual radio becomes selected and the location field is enabled. The
            // radio change then calls onLocationManualChecked unpressed, which only sets the
            // field's enabled state.
            views.autoCheckBox.setChecked(checked);
            views.manualRadio.setChecked(!checked);
            views.locationInput.setEnabled(!checked);
        }
    }

    public void onCalendarEventChecked(Set<String> calendarEvents, String[] calendarEventsKeys,
                                       DialogInterface dialog, int which,
                                       boolean isChecked) {
        if (isChecked) {
            // which indexes calendarEventsKeys, the same array the dialog lists, so the index
            // matches the tapped row. Adding a name already present, or removing one that is
            // absent, changes nothing.
            calendarEvents.add(calendarEventsKeys[which]);
        } else {
            calendarEvents.remove(calendarEventsKeys[which]);
        }

        // The whole set is written after every tap, so the selection is saved even if the dialog
        // closes without OK.
        SharedPreferences.Editor editor = launcherPrefs.prefs.edit();
        editor.putStringSet("pref_calendar_events_values", calendarEvents);
        editor.commit();
    }

    public static void onLocationManualChecked(WeatherLocationViews views,
                                               CompoundButton buttonView, boolean isChecked) {
        // Only a user tap flips the auto box. Programmatic changes made by
        // onWeatherLocationAutoChanged leave it alone.
        if (buttonView.isPressed()) {
            views.autoCheckBox.setChecked(!isChecked);
        }

        // The field's enabled state follows the radio in every case.
        views.locationInput.setEnabled(isChecked);
    }

    public void saveWeatherLocation(WeatherLocationViews views,
                                    Preference weatherLocationPref,
                                    DialogInterface dialog, int which) {
        boolean autoLocation = views.autoCheckBox.isChecked();

        SharedPreferences.Editor editor = launcherPrefs.prefs.edit();
        editor.putBoolean("pref_weather_location_auto", autoLocation);
        editor.commit();

        // The typed text is stored in either mode, so it is kept even when auto is chosen.
        SharedPreferences.Editor locationEditor = launcherPrefs.prefs.edit();
        locationEditor.putString("pref_weather_owm_location", views.locationInput.getText().toString());
        locationEditor.commit();

        weatherLocationPref.setSummary(autoLocation
                ? getString(R.string.smartspace_weather_location_auto)
                : views.locationInput.getText().toString());
    }

    public void onCalendarAppSelected(AppPickerAdapter adapter, Preference calendarAppPref,
                                      DialogInterface dialog, int which) {
        // A null entry gives a null package name and the default summary as the label.
        LauncherActivityInfo info = adapter.apps.get(which);

        String packageName;
        if (info == null) {
            packageName = null;
        } else {
            packageName = info.getApplicationInfo().packageName;
        }

        String appName;
        if (packageName == null) {
            appName = getString(R.string.calendar_to_launch_summary);
        } else {
            appName = info.getLabel().toString();
        }

        SharedPreferences.Editor editor = launcherPrefs.prefs.edit();
        // Putting a null string removes the key from SharedPreferences, so choosing the null entry
        // clears the stored app.
        editor.putString("pref_calendar_app", packageName);
        editor.commit();

        SharedPreferences.Editor nameEditor = launcherPrefs.prefs.edit();
        nameEditor.putString("pref_calendar_app_name", appName);
        nameEditor.commit();

        // The summary update is posted to the activity's UI thread.
        settingsActivity.runOnUiThread(new PreferenceSummaryRunnable(calendarAppPref, appName));
    }

    public boolean showCalendarAppPicker(Preference calendarToLaunchPref) {
        // Not cancelable, so it blocks the screen until CalendarAppLoader dismisses it after
        // showing the picker.
        progressDialog = new ProgressDialog(settingsActivity);
        progressDialog.setMessage(getString(R.string.backgrounded_dialog_loading));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The loader is handed to CalendarAppLoadTask along with the shared background executor.
        new CalendarAppLoadTask(Utilities.backgroundExecutor)
                .execute(new CalendarAppLoader());

        // Returning true marks the click as handled.
        return true;
    }

    public static void applySummary(Preference preference, String summary) {
        preference.setSummary(summary);
    }

    public boolean showCalendarEventsPicker(Preference calendarEventsPref) {
        List<String> events = new ArrayList<>();

        // Null names are skipped. The order follows HashSet iteration and is unspecified.
        for (String name : calendarNames) {
            if (name != null) {
                events.add(name);
            }
        }

        String[] calendarEvents = events.toArray(new String[events.size()]);
        // A copy: the stored set itself, changed in place, would never be written back.
        Set<String> calendarEventsValues = new HashSet<>(launcherPrefs.getCalendarEvents());

        // Runs parallel to calendarEvents. For names Work and Home with Home stored, Home's entry
        // is true and Work's false, whatever order they come in.
        boolean[] checkedItems = new boolean[calendarEvents.length];

        for (int i = 0; i < calendarEvents.length; i++) {
            checkedItems[i] = calendarEventsValues.contains(calendarEvents[i]);
        }

        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(settingsActivity);
        AlertDialogs.AlertParams params = builder.params;
        params.mTitle = getString(R.string.smartspace_events_picker_label);
        params.mItems = calendarEvents;
        // Each tap updates the copied set and saves it at once through onCalendarEventChecked; OK
        // only closes the dialog.
        params.mOnCheckboxClickListener = (dialog, which, isChecked) ->
                onCalendarEventChecked(calendarEventsValues, calendarEvents,
                        dialog, which, isChecked);
        params.mCheckedItems = checkedItems;
        params.mIsMultiChoice = true;
        builder.setPositiveButton(android.R.string.ok,
                (dialog, which) -> dialog.dismiss());
        builder.create();
        builder.show();

        // Returning false leaves the click unconsumed.
        return false;
    }

    public boolean showWeatherLocationDialog(Preference weatherLocationPref) {
        // Inflated without a parent; its root becomes the dialog's content view.
        WeatherLocationViews views = WeatherLocationViews.inflate(
                getLayoutInflater(),
                null,
                false);

        views.autoCheckBox.setOnCheckedChangeListener(
                (buttonView, isChecked) ->
                        onWeatherLocationAutoChanged(views, buttonView, isChecked)
        );

        views.manualRadio.setOnCheckedChangeListener(
                (buttonView, isChecked) ->
                        onLocationManualChecked(views, buttonView, isChecked)
        );

        boolean autoLocation = App.getLauncherPrefs().prefs.getBoolean(
                "pref_weather_location_auto", false
                ) && ContextCompat.checkSelfPermission(App.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED;

        // These setChecked calls fire the listeners above while unpressed, so they only sync the
        // views. As in onCreatePreferences, auto requires both the flag and a granted permission.
        views.autoCheckBox.setChecked(autoLocation);

        views.manualRadio.setChecked(!autoLocation);
        views.locationInput.setText(launcherPrefs.getWeatherLocation());

        // OK saves through saveWeatherLocation. Cancel writes nothing, since nothing is stored
        // before OK.
        new AlertDialogs.AlertDialogBuilder(requireContext())
                .setView(views.root)
                .setTitle(R.string.weather_provider_owm_title)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        saveWeatherLocation(views, weatherLocationPref, dialog, which))
                .setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> dialog.cancel())
                .show();

        return false;
    }
}
