/*
 * Exposes launcher settings stored in one private SharedPreferences file as typed getters plus a
 * few setters. Many getters first read a toggle key and return a fixed fallback (1f scale, white,
 * 100, -1 or the accent color) while it is off, reading the stored value only when it is on. Some
 * defaults come from outside the file: the network country or locale picks the temperature unit, a
 * system resource supplies the icon shape, the hotseat style picks search bar colors, and the
 * shared device profile supplies the drawer column count. String settings that select a mode are
 * mapped to enums, and an unknown string is logged and passed to Logger.removePreference before a
 * default is returned.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import projekt.launcher.R;

public final class LauncherPreferences {
    /**
     * Used for resources, system services and the accent color lookups, not only for opening the
     * preferences.
     */
    public final Context context;
    /**
     * Opened once in the constructor, and read by every getter on each call, so a change written
     * elsewhere to the same file shows up on the next call.
     */
    public final SharedPreferences prefs;

    public LauncherPreferences(Context context) {
        this.context = context;
        prefs = getPreferences(context);
    }

    /**
     * Any caller that opens the store through this method, static or via an instance, gets the
     * same file in private mode, so the setters here and any other code using this method act on
     * the same keys.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Reads the device profile held by the LauncherAppState.INSTANCE singleton rather than storing
     * one in this object.
     */
    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return LauncherAppState.INSTANCE.idp;
    }

    /**
     * When no column count has been stored, the drawer follows the device profile, so a profile
     * with 5 columns gives 5 until the user saves a value.
     */
    public int getDrawerColumns() {
        return prefs.getInt("pref_drawer_columns",
                getInvariantDeviceProfile().numColumns);
    }

    /**
     * The label preference is consulted only while custom icon text color is enabled; with that
     * switch off the result is true whatever pref_enable_app_drawer_label_label holds.
     */
    public boolean isDrawerLabelEnabled() {
        return !isCustomIconTextColorEnabled()
                || prefs.getBoolean("pref_enable_app_drawer_label_label", true);
    }

    public String getWeatherLocation() {
        return prefs.getString("pref_weather_owm_location", null);
    }

    /**
     * Returns the stored unit when one exists; otherwise the default is derived from the country.
     * For example, a network ISO of "us" matches Locale.US's "US" ignoring case and yields
     * "use_fahrenheit", while "de" yields "use_celsius".
     */
    public String getTemperatureUnit() {
        TelephonyManager telephonyManager = ContextCompat.getSystemService(context, TelephonyManager.class);
        // Without telephony countryCode stays null, matches no country and gives Celsius. Only an
        // empty network code falls back to the locale.
        String countryCode = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null;
        if (countryCode != null && countryCode.isEmpty()) {
            countryCode = Locale.getDefault().getCountry();
        }

        // Network country codes are lower case, locale country codes upper case
        String defaultUnit = Locale.US.getCountry().equalsIgnoreCase(countryCode) ? "use_fahrenheit" : "use_celsius";
        return prefs.getString("pref_temperature_unit", defaultUnit);
    }

    public boolean isSmartspaceEventsShown() {
        return prefs.getBoolean("pref_smartspace_show_events", false);
    }

    /**
     * When the key is unset, a new empty LinkedHashSet is created and returned on each call.
     */
    public Set<String> getCalendarEvents() {
        return prefs.getStringSet("pref_calendar_events_values", new LinkedHashSet<>());
    }

    /**
     * Note the mapping direction: "show_both" returns DISABLED and "hide_both" returns ENABLED, so
     * the enum names describe hiding, not showing, the bars.
     */
    public StatusNavigationBarMode getStatusNavigationBars() {
        String mode = prefs.getString("status_navigation_bars", "show_both");
        if (mode != null) {
            switch (mode) {
                case "show_both":
                    return StatusNavigationBarMode.DISABLED;
                case "hide_both":
                    return StatusNavigationBarMode.ENABLED;
                case "sb_only":
                    return StatusNavigationBarMode.HIDE_NAVIGATION_BAR;
                case "nav_only":
                    return StatusNavigationBarMode.HIDE_STATUS_BAR;
            }
        }

        // Reached for a null string or any value not in the switch; the key is passed for removal
        // and the method falls back to DISABLED, the same result as the default "show_both".
        Logger.warn("Immersive mode ",mode," not supported","Preferences");
        Logger.removePreference(prefs, "editor", "status_navigation_bars");

        return StatusNavigationBarMode.DISABLED;
    }

    public boolean isSmartspaceInDockShown() {
        return prefs.getBoolean("pref_show_smartspace_in_dock", false);
    }

    /**
     * Same pattern as the drawer label: with custom workspace icon text color off, text is always
     * shown; only when it is on does pref_enable_workspace_icon_text decide.
     */
    public boolean isWorkspaceIconTextEnabled() {
        return !isCustomWorkspaceIconTextColorEnabled()
                || prefs.getBoolean("pref_enable_workspace_icon_text", true);
    }

    public boolean isPredictionsShown() {
        return prefs.getBoolean("pref_show_predictions", false);
    }

    /**
     * Unlike the drawer and workspace cases, the stored default here is false, so once custom dock
     * text color is enabled the dock text is hidden until the user turns it on.
     */
    public boolean isDockIconTextEnabled() {
        return !isCustomDockIconTextColorEnabled()
                || prefs.getBoolean("pref_enable_dock_icon_text", false);
    }

    /**
     * Stored sizes are integer percentages; a stored 80 becomes 0.8f. With the custom icon text
     * color switch off the scale is always 1f, regardless of what is stored.
     */
    public float getCustomIconScale() {
        return isCustomIconTextColorEnabled()
                ? prefs.getInt("pref_custom_icon_size", 100) / 100f
                : 1f;
    }

    /**
     * Gated by the same switch as the icon size, so both scales reset to 1f together.
     */
    public float getCustomIconTextScale() {
        return isCustomIconTextColorEnabled()
                ? prefs.getInt("pref_custom_icon_text_scale", 100) / 100f
                : 1f;
    }

    /**
     * Folder scales are gated by the folder tweaks switch instead, e.g. a stored 120 gives 1.2f
     * only while tweaks are on.
     */
    public float getCustomFolderIconTextScale() {
        return isCustomFolderTweaksEnabled()
                ? prefs.getInt("pref_custom_folder_icon_text_scale", 100) / 100f
                : 1f;
    }

    public float getCustomFolderIconScale() {
        return isCustomFolderTweaksEnabled()
                ? prefs.getInt("pref_custom_folder_icon_size", 100) / 100f
                : 1f;
    }

    /**
     * Dock icon size shares its gate with the dock text color switch.
     */
    public float getCustomDockIconScale() {
        return isCustomDockIconTextColorEnabled()
                ? prefs.getInt("pref_custom_dock_icon_size", 100) / 100f
                : 1f;
    }

    /**
     * Workspace icon and text scales both depend on the workspace text color switch.
     */
    public float getCustomWorkspaceIconScale() {
        return isCustomWorkspaceIconTextColorEnabled()
                ? prefs.getInt("pref_custom_workspace_icon_size", 100) / 100f
                : 1f;
    }

    public float getCustomWorkspaceIconTextScale() {
        return isCustomWorkspaceIconTextColorEnabled()
                ? prefs.getInt("pref_custom_workspace_icon_text_scale", 100) / 100f
                : 1f;
    }

    public float getCustomDockIconTextScale() {
        return isCustomDockIconTextColorEnabled()
                ? prefs.getInt("pref_custom_dock_icon_text_scale", 100) / 100f
                : 1f;
    }

    public boolean isMinusOneEnabled() {
        return prefs.getBoolean("pref_enable_minus_one", true);
    }

    public String getSwipeUpAction() {
        return prefs.getString("pref_swipe_up_action", "all_apps");
    }

    /**
     * Returns the raw stored integer, not a fraction; 100 is returned both when the toggle is off
     * and when it is on with nothing stored.
     */
    public int getDockHeight() {
        return prefs.getBoolean("dock_height_toggle", false)
                ? prefs.getInt("dock_height", 100)
                : 100;
    }

    /**
     * A missing path yields null rather than a File for an empty name.
     */
    public File getFontPath() {
        String path = prefs.getString("pref_font_path", null);
        return path != null ? new File(path) : null;
    }

    /**
     * A null file removes the key instead of storing a placeholder, so getFontPath then returns
     * null; commit writes synchronously, so the change is persisted before the method returns.
     */
    public void setFontPath(File file) {
        SharedPreferences.Editor editor = prefs.edit();
        if (file != null) {
            editor.putString("pref_font_path", file.getAbsolutePath());
        } else {
            editor.remove("pref_font_path");
        }
        editor.commit();
    }

    public void setFontName(String fontName) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_font_name", fontName);
        editor.commit();
    }

    public void setDrawerTabs(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("drawer_tabs", value);
        editor.commit();
    }

    public void setDrawerFolders(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("drawer_folders", value);
        editor.commit();
    }

    /**
     * An empty override means none was chosen; in that case the shape comes from the system mask
     * resource.
     */
    public String getIconShape() {
        String path = getOverrideIconShape();
        if (path.isEmpty())
            path = getSystemIconMaskPath();
        return path;
    }

    /**
     * getIdentifier returns 0 when the framework does not define config_icon_mask, and the app's
     * own round shape path is used instead.
     */
    public String getSystemIconMaskPath() {
        int resId = context.getResources().getIdentifier("config_icon_mask", "string", "android");
        if (resId == 0)
            resId = R.string.round_icon_shape_path;
        return context.getString(resId);
    }

    /**
     * Scans the known shape values in order and stops at the first exact match.
     */
    public String getOverrideIconShape() {
        String path = prefs.getString("pref_override_icon_shape", "");
        String[] values = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        int index = -1;
        for (int i = 0; i < values.length; i++) {
            if (path.equals(values[i])) {
                index = i;
                break;
            }
        }
        boolean isValid = index != -1;
        // Drop an override that is not one of the known shape paths
        if (!isValid) {
            Logger.removePreference(prefs, "editor", "pref_override_icon_shape");
        }
        // The key is read again here instead of returning path, so the result reflects whatever
        // remains after the removal call above.
        return prefs.getString("pref_override_icon_shape", "");
    }

    /**
     * This and the color getters that follow use one pattern: toggle off or value unset both give
     * white.
     */
    public int getSmartspaceColor() {
        return prefs.getBoolean("pref_smartspace_color_toggle", false)
                ? prefs.getInt("pref_smartspace_color", Color.WHITE)
                : Color.WHITE;
    }

    public int getFolderBackgroundColor() {
        return prefs.getBoolean("pref_folder_background_color_toggle", false)
                ? prefs.getInt("pref_folder_background_color", Color.WHITE)
                : Color.WHITE;
    }


    /**
     * Gated by the custom drawer background switch, which also gates the drawer opacity.
     */
    public int getDrawerBackgroundColor() {
        return isCustomDrawerBackgroundEnabled()
                ? prefs.getInt("pref_custom_drawer_background_color", Color.WHITE)
                : Color.WHITE;
    }

    public int getCustomIconTextColor() {
        return prefs.getBoolean("pref_custom_icon_text_color_toggle", false)
                ? prefs.getInt("pref_custom_icon_text_color", Color.WHITE)
                : Color.WHITE;
    }

    public int getCustomFolderIconTextColor() {
        return prefs.getBoolean("pref_custom_folder_icon_text_color_toggle", false)
                ? prefs.getInt("pref_custom_folder_icon_text_color", Color.WHITE)
                : Color.WHITE;
    }

    public int getCustomDockIconTextColor() {
        return prefs.getBoolean("pref_custom_dock_icon_text_color_toggle", false)
                ? prefs.getInt("pref_custom_dock_icon_text_color", Color.WHITE)
                : Color.WHITE;
    }

    public int getCustomWorkspaceIconTextColor() {
        return prefs.getBoolean("pref_custom_workspace_icon_text_color_toggle", false)
                ? prefs.getInt("pref_custom_workspace_icon_text_color", Color.WHITE)
                : Color.WHITE;
    }

    /**
     * Returns -1 rather than the 100 default while gradient glow is off, so off and an unset value
     * are distinguishable.
     */
    public int getGlowOverflow() {
        return isGradientGlowEnabled()
                ? prefs.getInt("pref_glow_overflow", 100)
                : -1;
    }

    /**
     * The top and bottom glow colors share the same gate as the overflow, but fall back to white
     * instead of -1.
     */
    public int getGradientTopGlowColor() {
        return isGradientGlowEnabled()
                ? prefs.getInt("pref_enable_custom_gradient_top_glow_color", Color.WHITE)
                : Color.WHITE;
    }

    public int getGradientBottomGlowColor() {
        return isGradientGlowEnabled()
                ? prefs.getInt("pref_enable_custom_gradient_bottom_glow_color", Color.WHITE)
                : Color.WHITE;
    }

    public boolean isCustomDrawerBackgroundEnabled() {
        return prefs.getBoolean("pref_enable_custom_drawer_background", false);
    }

    public boolean isGradientGlowEnabled() {
        return prefs.getBoolean("pref_enable_custom_gradient_glow", false);
    }

    public boolean isCustomIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_icon_text_color", false);
    }

    public boolean isCustomFolderTweaksEnabled() {
        return prefs.getBoolean("pref_enable_custom_folder_tweaks", false);
    }

    /**
     * With folder tweaks off the stored multiple-lines flag is ignored and the result is false.
     */
    public boolean isFolderIconMultipleLinesEnabled() {
        return isCustomFolderTweaksEnabled()
                ? prefs.getBoolean("pref_enable_icon_multiple_lines_folder", false)
                : false;
    }

    public boolean isCustomWorkspaceIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_workspace_icon_text_color", false);
    }

    /**
     * Reads the same key that gates getCustomDockIconTextColor, which differs from the key read by
     * isCustomDockIconTextColorEnabled below.
     */
    public boolean isCustomDockIconTextColorToggled() {
        return prefs.getBoolean("pref_custom_dock_icon_text_color_toggle", false);
    }

    public boolean isCustomDockIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_dock_icon_text_color", false);
    }

    /**
     * The switch runs only for a non-null string; null and unknown values both fall through to the
     * warning below.
     */
    public ScreenLockMode getLockScreenMode() {
        String mode = prefs.getString("pref_lock_screen_mode", "screen_lock_device_admin");
        if (mode != null) switch (mode) {
            case "screen_lock_device_admin":
                return ScreenLockMode.DEVICE_ADMIN;
            case "screen_lock_accessibility":
                return ScreenLockMode.ACCESSIBILITY;
            case "screen_lock_rooted":
                return ScreenLockMode.ROOT;
        }

        // After logging, the key is passed for removal and DEVICE_ADMIN is returned, matching the
        // default used when the key is unset.
        Logger.warn("Screen lock mode {",mode,"} not supported","Preferences");
        Logger.removePreference(prefs, "editor", "pref_lock_screen_mode");

        return ScreenLockMode.DEVICE_ADMIN;
    }

    /**
     * The launcher accent color is used both as the unset fallback and when the toggle is off.
     */
    public int getDrawerScrollIndicatorColor() {
        // The accent color is looked up through HotseatStyle on each call.
        return prefs.getBoolean("pref_drawer_scroll_indicator_toggle", false)
                ? prefs.getInt("pref_drawer_scroll_indicator", HotseatStyle.getAccentColor(context))
                : HotseatStyle.getAccentColor(context);
    }

    /**
     * Like the glow overflow, -1 is returned while the custom drawer background is off, and 100
     * when it is on but unset.
     */
    public int getDrawerOpacity() {
        return isCustomDrawerBackgroundEnabled()
                ? prefs.getInt("pref_drawer_opacity_level", 100)
                : -1;
    }

    /**
     * Order of precedence: explicit color, then the accent color when the colored search bar is
     * on, else white. The toggle key is shared with getWorkspaceQsbColor.
     */
    public int getGoogleIconQsbColor() {
        return prefs.getBoolean("pref_workspace_qsb_color_toggle", false)
                ? prefs.getInt("pref_gicon_qsb_color", Color.WHITE)
                : (isColoredSearchBarEnabled()
                    ? HotseatStyle.getAccentColor(context)
                    : Color.WHITE);
    }

    /**
     * Same precedence as the workspace variant, but its toggle is pref_drawer_qsb_color_toggle,
     * which is shared with getDrawerQsbColor.
     */
    public int getGoogleIconQsbDrawerColor() {
        return prefs.getBoolean("pref_drawer_qsb_color_toggle", false)
                ? prefs.getInt("pref_gicon_qsb_drawer_color", Color.WHITE)
                : (isColoredSearchBarEnabled()
                    ? HotseatStyle.getAccentColor(context)
                    : Color.WHITE);
    }

    public int getDockIndicatorColor() {
        return prefs.getBoolean("pref_dock_indicator_color_toggle", false)
                ? prefs.getInt("pref_dock_indicator_color", Color.WHITE)
                : Color.WHITE;
    }

    public int getDockBackgroundColor() {
        return prefs.getBoolean("pref_dock_background_color_toggle", false)
                ? prefs.getInt("pref_dock_background_color", Color.WHITE)
                : Color.WHITE;
    }

    /**
     * The explicit color wins whenever the toggle is set; otherwise the color is chosen from the
     * hotseat style.
     */
    public int getWorkspaceQsbColor() {
        if (prefs.getBoolean("pref_workspace_qsb_color_toggle", false))
            return prefs.getInt("pref_workspace_qsb_color", Color.WHITE);

        int color;
        // Background color depends on the ordinal of the current hotseat style
        switch (HotseatStyle.getStyle(context).ordinal()) {
            case 0:
                color = ContextCompat.getColor(context, R.color.qsb_background_hotseat_default);
                break;
            case 1:
                color = ContextCompat.getColor(context, R.color.qsb_background_hotseat_dark);
                break;
            case 2:
                color = ContextCompat.getColor(context, R.color.qsb_background_hotseat_black);
                break;
            case 3:
                color = ContextCompat.getColor(context, R.color.qsb_background_hotseat_transparent);
                break;
            default:
                throw new UnhandledCaseException();
        }
        return color;
    }

    /**
     * Mirrors getWorkspaceQsbColor with the drawer keys; without the drawer toggle the color
     * follows the same hotseat style table.
     */
    public int getDrawerQsbColor() {
        if (prefs.getBoolean("pref_drawer_qsb_color_toggle", false))
            return prefs.getInt("pref_drawer_qsb_color", Color.WHITE);

        int color;
        // Background color depends on the ordinal of the current hotseat style
        switch (HotseatStyle.getStyle(context).ordinal()) {
            case 0:
                color = ContextCompat.getColor(context, R.color.qsb_background_hotseat_default);
                break;
            case 1:
                color = ContextCompat.getColor(context, R.color.qsb_background_hotseat_dark);
                break;
            case 2:
                color = ContextCompat.getColor(context, R.color.qsb_background_hotseat_black);
                break;
            case 3:
                color = ContextCompat.getColor(context, R.color.qsb_background_hotseat_transparent);
                break;
            default:
                throw new UnhandledCaseException();
        }
        return color;
    }

    public boolean isDrawerSearchBarShown() {
        return prefs.getBoolean("pref_show_drawer_search_bar", true);
    }

    /**
     * This and the colored bar flag are separate keys read independently; the colored flag also
     * feeds the Google icon color fallbacks above.
     */
    public boolean isOriginalSearchBarEnabled() {
        return prefs.getBoolean("pref_show_search_bar_original_g", false);
    }

    public boolean isColoredSearchBarEnabled() {
        return prefs.getBoolean("pref_show_search_bar_colored_g", false);
    }

    public boolean isDockSearchBarShown() {
        return prefs.getBoolean("pref_show_dock_search_bar", true);
    }

    public boolean isWorkspaceSearchBarShown() {
        return prefs.getBoolean("pref_show_workspace_search_bar", false);
    }

    public boolean isSesameLongPressEnabled() {
        return prefs.getBoolean("pref_enable_sesame_longpress", false);
    }

    public boolean isSesameSearchEnabled() {
        return prefs.getBoolean("pref_enable_sesame_search", false);
    }

    public boolean isSesameWorkspaceSearchEnabled() {
        return prefs.getBoolean("pref_enable_sesame_workspace_search", false);
    }

    /**
     * Defaults to true, so the dock is shown until the user disables it.
     */
    public boolean isDockEnabled() {
        return prefs.getBoolean("pages_enable_dock", true);
    }

    /**
     * Read independently of isDockEnabled; this getter does not check whether the dock itself is
     * on.
     */
    public boolean isTwoRowDockEnabled() {
        return prefs.getBoolean("pages_two_row_dock", false);
    }

    public boolean isWallpaperDimmerEnabled() {
        return prefs.getBoolean("wallpaper_dimmer_toggle", false);
    }

    public boolean isIconBackShapeDrawn() {
        return prefs.getBoolean("pref_draw_icon_back_shape", false);
    }
}
