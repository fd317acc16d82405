/*
 * Robolectric tests of the Colors settings screen. Each test starts a SettingsActivity, opens
 * ColorsFragment by class name and drives its preferences by key, then reads the results from
 * App's shared preferences and from the screen's own rows and fields. idle drains the main looper
 * after each click, so fragment transactions and dialogs have run before anything is checked.
 * Colour pickers are found in the fragment manager by the tag "ColorsFragment|" followed by a
 * picker name.
 */
package com.android.launcher3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * The Colors screen opened from the settings home.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorsScreenTest {
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;
    private ColorsFragment screen;
    /**
     * The store the screen reads and writes, so tests seed values here before acting and check
     * them here afterwards.
     */
    private final SharedPreferences prefs = App.getSharedPrefs();

    @Before
    public void openColors() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        activity.openScreen("com.android.launcher3.ColorsFragment");
        idle();
        // The Colors screen is whatever fragment now sits in the settings container.
        screen = (ColorsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(String key) {
        screen.findPreference(key).performClick();
        idle();
    }

    private ColorPickerDialogs.ColorPickerDialog picker(String tag) {
        return (ColorPickerDialogs.ColorPickerDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("ColorsFragment|" + tag);
    }

    @Test
    public void dockColorIsPickedFromTheStoredValueSavedAndShown() {
        prefs.edit().putInt("pref_dock_background_color", 0xFF123456).apply();
        // The colour row is absent until its toggle switch is turned on.
        assertNull(screen.findPreference("pref_dock_background_color"));
        click("pref_dock_background_color_toggle");
        click("pref_dock_background_color");
        ColorPickerDialogs.ColorPickerDialog dialog = picker("dock_background");
        // The picker opens on the stored colour, not on a default.
        assertEquals(0xFF123456, dialog.color);

        // A half-transparent colour: the stored int keeps the 0x80 alpha while the summary shows
        // only the RGB part, #FF8800.
        dialog.setColor(0x80FF8800);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0x80FF8800, prefs.getInt("pref_dock_background_color", 0));
        Preference row = screen.findPreference("pref_dock_background_color");
        assertEquals("#FF8800", row.getSummary().toString());
        // The screen's own preference field is updated too, not only the store.
        assertEquals(0x80FF8800, screen.dockBackgroundColorPref.color);
    }

    @Test
    public void eachToggleAddsAndRemovesExactlyItsRows() {
        String[][] toggles = {
                {"pref_enable_custom_drawer_background", "pref_drawer_opacity_level", "pref_custom_drawer_background_color"},
                {"pref_enable_custom_gradient_glow", "pref_glow_opacity", "pref_enable_custom_gradient_top_glow_color",
                        "pref_enable_custom_gradient_bottom_glow_color", "pref_glow_overflow"},
                {"pref_drawer_scroll_indicator_toggle", "pref_drawer_scroll_indicator"},
                {"pref_workspace_qsb_color_toggle", "pref_workspace_qsb_color", "pref_gicon_qsb_color"},
                {"pref_drawer_qsb_color_toggle", "pref_drawer_qsb_color", "pref_gicon_qsb_drawer_color"},
                {"pref_dock_background_color_toggle", "pref_dock_background_color"},
                {"pref_dock_indicator_color_toggle", "pref_dock_indicator_color"},
                {"pref_folder_background_color_toggle", "pref_folder_background_color"},
                {"pref_smartspace_color_toggle", "pref_smartspace_color"},
        };
        // Turns each switch on in turn; after each click only the rows of switches already on may
        // be present.
        for (String[] toggle : toggles) {
            click(toggle[0]);
            for (String[] other : toggles) {
                for (int i = 1; i < other.length; i++) {
                    // Only the toggled switch's rows (and those already on) are shown
                    boolean on = prefs.getBoolean(other[0], false);
                    assertEquals(toggle[0] + " -> " + other[i], on, screen.findPreference(other[i]) != null);
                }
            }
            // The click itself must have stored true for the switch.
            assertEquals(true, prefs.getBoolean(toggle[0], false));
        }
        // Second pass turns every switch off again; each must then remove all of its rows.
        for (String[] toggle : toggles) {
            click(toggle[0]);
            for (int i = 1; i < toggle.length; i++) {
                assertNull(screen.findPreference(toggle[i]));
            }
        }
    }

    @Test
    public void storedSwitchesShowTheirRowsOnOpening() {
        prefs.edit().putBoolean("pref_enable_custom_drawer_background", true)
                .putInt("pref_drawer_opacity_level", 40)
                .putBoolean("pref_smartspace_color_toggle", true).commit();
        // Recreate makes the screen rebuild from the stored values rather than from clicks.
        controller.recreate();
        activity = controller.get();
        idle();
        screen = (ColorsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("Background color",
                screen.findPreference("pref_custom_drawer_background_color").getTitle().toString());
        // The opacity row shows the stored 40.
        assertEquals(40, ((projekt.launcher.views.SeekbarExpandedPreference)
                screen.findPreference("pref_drawer_opacity_level")).getValue());
        assertNotNull(screen.findPreference("pref_smartspace_color"));
        // An untouched switch still hides its row after recreation.
        assertNull(screen.findPreference("pref_dock_indicator_color"));
    }

    @Test
    public void accentPickerOffersTheAccentColorsFromTheStoredAccent() {
        prefs.edit().putInt("pref_launcher_accent_color", 0xFFF44336).commit();
        click("pref_launcher_accent_color");
        ColorPickerDialogs.ColorPickerDialog dialog = picker("launcher_theme");
        assertEquals(0xFFF44336, dialog.color);
        // The palette argument equals the launcher_accent_colors resource array.
        assertArrayEquals(activity.getResources().getIntArray(R.array.launcher_accent_colors),
                dialog.requireArguments().getIntArray("palette"));

        dialog.setColor(0xFF4CAF50);
        // Delivers the colour directly, without going through the dialog's button.
        dialog.deliver();
        assertEquals(0xFF4CAF50, prefs.getInt("pref_launcher_accent_color", 0));
        // 0xFF4CAF50 is stored whole, while the summary drops the alpha byte and shows #4CAF50.
        assertEquals("#4CAF50", screen.accentColorPref.getSummary().toString());
    }

    @Test
    public void whiteShowsTheDefaultSummary() {
        // Opaque white is shown with the default summary rather than as a hex value.
        screen.setFolderBackgroundColor(0xFFFFFFFF);
        assertEquals(activity.getString(R.string.summary_default),
                screen.folderBackgroundColorPref.getSummary().toString());
    }

    @Test
    public void changingTheThemeReloadsTheActivity() {
        click("pref_launcher_theme");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Clicks the item at position 1, which must store dark.
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals("dark", prefs.getString("pref_launcher_theme", null));
        // A new activity instance shows the theme change recreated the settings activity.
        assertNotSame(activity, controller.get());
        assertEquals(HotseatStyle.DARK, HotseatStyle.getStyle(controller.get()));
    }
}
