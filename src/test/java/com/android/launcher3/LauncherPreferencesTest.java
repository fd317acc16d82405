/*
 * Checks the getters of LauncherPreferences against values written straight into its
 * SharedPreferences. Several getters ignore their stored value until a matching toggle is on, some
 * map stored strings to enum values and remove unknown ones, and some fall back to a value from
 * the system or the network. Each test writes the stored state first and then reads it back
 * through the getters.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import projekt.launcher.App;
import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherPreferencesTest {
    private Context context;
    private LauncherPreferences prefs;
    private SharedPreferences sp;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = App.getLauncherPrefs();
        // sp is the same SharedPreferences the getters read, so edits here reach them directly.
        sp = prefs.prefs;
    }

    @Test
    public void gatedGettersReturnTheirDefaultUntilTheToggleIsOn() {
        sp.edit().putInt("pref_custom_icon_size", 150).putInt("pref_smartspace_color", Color.RED)
                .putInt("dock_height", 80).putInt("pref_drawer_opacity_level", 40).commit();
        // With no toggles on, each getter returns its default even though values are stored: scale
        // 1, white, 100, -1, labels on and the grid's column count.
        assertEquals(1f, prefs.getCustomIconScale(), 0f);
        assertEquals(Color.WHITE, prefs.getSmartspaceColor());
        assertEquals(100, prefs.getDockHeight());
        assertEquals(-1, prefs.getDrawerOpacity());
        assertTrue(prefs.isDrawerLabelEnabled());
        assertEquals(LauncherAppState.INSTANCE.idp.numColumns, prefs.getDrawerColumns());

        sp.edit().putBoolean("pref_enable_custom_icon_text_color", true)
                .putBoolean("pref_enable_app_drawer_label_label", false)
                .putBoolean("pref_smartspace_color_toggle", true).putBoolean("dock_height_toggle", true)
                .putBoolean("pref_enable_custom_drawer_background", true)
                .putInt("pref_drawer_columns", 6).commit();
        // The stored 150 becomes a scale of 1.5, the value divided by 100.
        assertEquals(1.5f, prefs.getCustomIconScale(), 0f);
        assertEquals(Color.RED, prefs.getSmartspaceColor());
        assertEquals(80, prefs.getDockHeight());
        assertEquals(40, prefs.getDrawerOpacity());
        assertFalse(prefs.isDrawerLabelEnabled());
        assertEquals(6, prefs.getDrawerColumns());
    }

    @Test
    public void unknownStoredModesAreDroppedAndKnownOnesMapped() {
        sp.edit().putString("status_navigation_bars", "sb_only")
                .putString("pref_lock_screen_mode", "screen_lock_rooted").commit();
        assertEquals(StatusNavigationBarMode.HIDE_NAVIGATION_BAR, prefs.getStatusNavigationBars());
        assertEquals(ScreenLockMode.ROOT, prefs.getLockScreenMode());

        sp.edit().putString("status_navigation_bars", "sideways")
                .putString("pref_lock_screen_mode", "screen_lock_magic").commit();
        // Unknown strings give the default mode, and the stored key is removed.
        assertEquals(StatusNavigationBarMode.DISABLED, prefs.getStatusNavigationBars());
        assertEquals(ScreenLockMode.DEVICE_ADMIN, prefs.getLockScreenMode());
        assertFalse(sp.contains("status_navigation_bars"));
        assertFalse(sp.contains("pref_lock_screen_mode"));
    }

    @Test
    public void iconShapeKeepsKnownOverridesAndFallsBackToTheSystemMask() {
        String[] shapes = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        sp.edit().putString("pref_override_icon_shape", shapes[2]).commit();
        assertEquals(shapes[2], prefs.getIconShape());

        sp.edit().putString("pref_override_icon_shape", "M0 0Z").commit();
        // A path not in the known list falls back to the system mask path and is removed from
        // storage.
        assertEquals(prefs.getSystemIconMaskPath(), prefs.getIconShape());
        assertFalse(sp.contains("pref_override_icon_shape"));
        assertFalse(prefs.getSystemIconMaskPath().isEmpty());
    }

    @Test
    public void searchBarColorsFollowToggleThenStyle() {
        sp.edit().putString("pref_launcher_theme", "dark").commit();
        // With the dark theme and no toggles, the workspace bar uses the dark hotseat colour and
        // the G icon is white.
        assertEquals(context.getColor(R.color.qsb_background_hotseat_dark), prefs.getWorkspaceQsbColor());
        assertEquals(Color.WHITE, prefs.getGoogleIconQsbColor());

        sp.edit().putBoolean("pref_show_search_bar_colored_g", true)
                .putInt("pref_launcher_accent_color", Color.GREEN).commit();
        // The coloured-G toggle makes the G icon and the drawer scroll indicator follow the accent
        // colour.
        assertEquals(Color.GREEN, prefs.getGoogleIconQsbColor());
        assertEquals(Color.GREEN, prefs.getDrawerScrollIndicatorColor());

        sp.edit().putBoolean("pref_workspace_qsb_color_toggle", true)
                .putInt("pref_workspace_qsb_color", Color.BLUE).putInt("pref_gicon_qsb_color", Color.CYAN).commit();
        // The workspace colour toggle makes both stored colours win over theme and accent.
        assertEquals(Color.BLUE, prefs.getWorkspaceQsbColor());
        assertEquals(Color.CYAN, prefs.getGoogleIconQsbColor());
    }

    @Test
    public void temperatureUnitFollowsTheNetworkCountryUnlessStored() {
        TelephonyManager tm = context.getSystemService(TelephonyManager.class);
        shadowOf(tm).setNetworkCountryIso("us");
        // With nothing stored the network country decides, "us" giving Fahrenheit and "de"
        // Celsius; a stored unit is used whatever the country.
        assertEquals("use_fahrenheit", prefs.getTemperatureUnit());
        shadowOf(tm).setNetworkCountryIso("de");
        assertEquals("use_celsius", prefs.getTemperatureUnit());
        sp.edit().putString("pref_temperature_unit", "use_fahrenheit").commit();
        assertEquals("use_fahrenheit", prefs.getTemperatureUnit());
    }

    @Test
    public void fontPathIsStoredAndRemoved() {
        prefs.setFontPath(new File("/fonts/a.ttf"));
        assertEquals(new File("/fonts/a.ttf"), prefs.getFontPath());
        // Setting null removes the stored path, so the getter returns null.
        prefs.setFontPath(null);
        assertNull(prefs.getFontPath());
    }
}
