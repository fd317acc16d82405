/*
 * Robolectric tests for the launcher's settings screens hosted by SettingsActivity. Each test
 * opens a preference fragment through show, which hands it to SettingsActivity.showFragment and
 * idles the main looper so the fragment and its views exist, then clicks preferences, list rows,
 * dialog buttons or sliders. Results are checked in the SharedPreferences from
 * LauncherPreferences.getPreferences for the application, in preference summaries and enabled
 * states, and in the activities Robolectric records as started. App entries and the dialog list
 * come from SmartspaceScreenTest helpers.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Collections;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;
import projekt.launcher.fragments.behaviour.GesturesFragment;

@RunWith(RobolectricTestRunner.class)
public class NamedScreensTest {
    private SettingsActivity activity;
    private SharedPreferences prefs;

    /**
     * Preferences are fetched before the activity is built; a fresh SettingsActivity is created,
     * started and resumed for every test.
     */
    @Before
    public void setUp() {
        prefs = LauncherPreferences.getPreferences(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after showFragment runs pending main-looper work so the fragment is attached with a
     * view before the test reads its preferences; the same fragment is returned for chaining.
     */
    private <T extends Fragment> T show(T fragment) {
        SettingsActivity.showFragment(activity, fragment);
        idle();
        return fragment;
    }

    /**
     * Mirrors a user pick: the value is stored only if the preference's change listener accepts
     * it, so a listener that vetoes a value and handles it another way, as the swipe-up gesture
     * does, leaves the stored value as it was.
     */
    private static void choose(ListPreference list, String value) {
        if (list.callChangeListener(value)) {
            list.setValue(value);
        }
    }

    /**
     * Each listed home entry, once started, must place a fragment of its declared class in the
     * container with its view shown; popping the back stack returns to home before the next key.
     * The backup entry starts BackupResetActivity instead of a fragment.
     */
    @Test
    public void everyScreenOpensFromTheSettingsHome() {
        SettingsActivity.HomeFragment home = show(new SettingsActivity.HomeFragment());
        String[] keys = {"home_typography", "home_grids", "home_dock", "home_desktop", "home_drawer",
                "home_widgets", "home_integrations", "home_animations", "home_gestures", "home_debugging"};
        for (String key : keys) {
            Preference entry = home.findPreference(key);
            activity.onPreferenceStartFragment(home, entry);
            idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(entry.getFragment(), shown.getClass().getName());
            assertTrue(shown.getView().isShown());
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        home.findPreference("home_backup_reset").performClick();
        assertEquals(BackupResetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Nothing is stored until the slider moves. Measuring and laying out the list makes it create
     * its first row; the test takes the shown count as 3 plus the slider's progress, and one left
     * key press lowers it by one, so a progress of 2 shown as 5 stores 4.
     */
    @Test
    public void gridsStoresOnlyAMovedSlider() {
        RecyclerView list = show(new GridsFragment()).getListView();
        assertFalse(prefs.contains("pref_drawer_columns"));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        SeekBar bar = list.getChildAt(0).findViewById(R.id.seekbar);
        int shown = 3 + bar.getProgress();
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(shown - 1, prefs.getInt("pref_drawer_columns", 0));
    }

    /**
     * Picking launch_app is vetoed at first, keeping all_apps, and a dialog lists apps instead;
     * clicking its first row, the added camera app, stores both the action and the app's flattened
     * component name. A plain action such as notifications is stored directly.
     */
    @Test
    public void gestureLaunchingAnAppAsksForTheApp() {
        LauncherActivityInfo camera = SmartspaceScreenTest.addApp("org.example.camera", "Camera");
        GesturesFragment gestures = show(new GesturesFragment());
        ListPreference swipeUp = gestures.findPreference("pref_swipe_up_action");
        choose(swipeUp, "launch_app");
        assertEquals("all_apps", swipeUp.getValue());
        ListView apps = SmartspaceScreenTest.dialogList();
        apps.performItemClick(null, 0, 0);
        assertEquals("launch_app", prefs.getString("pref_swipe_up_action", null));
        assertEquals(camera.getComponentName().flattenToString(),
                prefs.getString("pref_swipe_up_action_app", null));

        choose(swipeUp, "notifications");
        assertEquals("notifications", prefs.getString("pref_swipe_up_action", null));
    }

    /**
     * Turning on the colored logo turns the original one off in both the switch and the stored
     * value, and the logo row's summary shows the colored title.
     */
    @Test
    public void searchBarLogosExcludeEachOtherAndNeedABar() {
        WidgetsFragment widgets = show(new WidgetsFragment());
        SwitchPreference original = widgets.findPreference("pref_show_search_bar_original_g");
        SwitchPreference colored = widgets.findPreference("pref_show_search_bar_colored_g");
        Preference logo = widgets.findPreference("pref_search_bar_logo");
        original.performClick();
        colored.performClick();
        assertFalse(original.isChecked());
        assertFalse(prefs.getBoolean("pref_show_search_bar_original_g", true));
        assertEquals(colored.getTitle(), logo.getSummary());

        // The dock and drawer bars are on by default; with all three off the logo rows rest
        ((SwitchPreference) widgets.findPreference("pref_show_dock_search_bar")).performClick();
        // The drawer bar is still on at this point, which alone keeps the colored switch enabled.
        assertTrue(colored.isEnabled());
        ((SwitchPreference) widgets.findPreference("pref_show_drawer_search_bar")).performClick();
        assertFalse(colored.isEnabled());
        assertFalse(logo.isEnabled());

        // The desktop screen has no drawer bar: its dock bar alone keeps the logos
        DesktopFragment desktop = show(new DesktopFragment());
        SwitchPreference dock = desktop.findPreference("pref_show_dock_search_bar");
        // The dock bar was turned off above, so the desktop's colored switch starts disabled;
        // turning the dock bar back on enables it, and the logo summary still shows the colored
        // title stored earlier.
        assertFalse(desktop.findPreference("pref_show_search_bar_colored_g").isEnabled());
        dock.performClick();
        assertTrue(desktop.findPreference("pref_show_search_bar_colored_g").isEnabled());
        assertEquals(colored.getTitle(), desktop.findPreference("pref_search_bar_logo").getSummary());
    }

    /**
     * Font name and path are set through the app's launcher preferences before the screen opens,
     * so its font row shows the name; the reset row must clear the path, remove the stored name
     * key and put the default label back in the summary.
     */
    @Test
    public void fontResetDropsTheChosenFont() {
        App().setFontName("Inter");
        App().setFontPath(new java.io.File("/data/fonts/inter.ttf"));
        TypographyFragment typography = show(new TypographyFragment());
        assertEquals("Inter", typography.findPreference("pref_font").getSummary());
        typography.findPreference("pref_font_reset").performClick();
        assertNull(App().getFontPath());
        assertFalse(prefs.contains("pref_font_name"));
        assertEquals(activity.getString(R.string.typography_font_default),
                typography.findPreference("pref_font").getSummary());
    }

    /**
     * Returns the LauncherPreferences instance from the app's static getter; the font test writes
     * through it before opening the screen.
     */
    private static LauncherPreferences App() {
        return projekt.launcher.App.getLauncherPrefs();
    }

    /**
     * Each click opens a confirmation dialog; the negative button must leave the process alive,
     * and only the positive one kills it and stores reset_after_restart as true. Idling lets work
     * posted by the button run before the checks.
     */
    @Test
    public void restartRunsOnlyOnConfirmation() {
        DebuggingFragment debugging = show(new DebuggingFragment());
        Preference restart = debugging.findPreference("pref_restart_launcher");
        restart.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        restart.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(prefs.getBoolean("reset_after_restart", false));
    }

    /**
     * The restore button starts a document picker for a result; feeding back RESULT_OK with a zip
     * URI must start RestoreActivity carrying that same URI as its data.
     */
    @Test
    public void backupPickedOpensTheRestore() {
        BackupResetActivity backup = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        backup.findViewById(R.id.restore_backup_button).performClick();
        Intent picker = shadowOf(backup).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri zip = Uri.parse("content://backups/launcher.zip");
        shadowOf(backup).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(zip));
        Intent restore = shadowOf(backup).getNextStartedActivity();
        assertEquals(RestoreActivity.class.getName(), restore.getComponent().getClassName());
        assertEquals(zip, restore.getData());
    }

    /**
     * The picker's arguments preselect mail, which must show as checked; after moving the check to
     * maps, the done button must deliver a fragment result under selected_items holding only maps
     * and remove the picker. The listener sits on the activity's fragment manager, tied to the
     * activity's lifecycle.
     */
    @Test
    public void appPickerReturnsTheCheckedApps() {
        LauncherActivityInfo mail = SmartspaceScreenTest.addApp("org.example.mail", "Mail");
        LauncherActivityInfo maps = SmartspaceScreenTest.addApp("org.example.maps", "Maps");
        ArrayList<ComponentName> chosen = new ArrayList<>();
        activity.getSupportFragmentManager().setFragmentResultListener("selected_items", activity,
                (key, result) -> chosen.addAll(result.getParcelableArrayList("selected_items")));
        AppSelectionFragment picker = new AppSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("selected_items", new ArrayList<>(Collections.singleton(mail.getComponentName())));
        picker.setArguments(args);
        show(picker);
        assertTrue(picker.list.isItemChecked(picker.apps.indexOf(mail)));
        picker.list.setItemChecked(picker.apps.indexOf(mail), false);
        picker.list.setItemChecked(picker.apps.indexOf(maps), true);
        picker.getView().findViewById(R.id.done_button).performClick();
        idle();
        assertEquals(Collections.singletonList(maps.getComponentName()), chosen);
        assertFalse(picker.isAdded());
    }
}
