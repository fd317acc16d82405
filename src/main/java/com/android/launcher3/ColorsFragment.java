/*
 * Builds the launcher color settings screen. It inflates the color preference XML, fills each
 * color row from LauncherPreferences through that row's setter, and shows or hides dependent rows
 * to match their switches. Tapping a color row calls an opener, which starts a picker dialog
 * tagged "ColorsFragment|" plus a short key. The picked color comes back through onColorSelected,
 * which strips the prefix and calls the matching setter. That setter saves the color (through
 * Logger.savePref, or straight to SharedPreferences for the accent) and then refreshes the row's
 * hex summary. The row fields, activity and wallpaperColors are all assigned in
 * onCreatePreferences, which must run before any listener, opener or setter is used.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.views.ColorPickerPreference;
import projekt.launcher.views.SeekbarExpandedPreference;

/**
 * Implements ColorPickerDialogListener; its onColorSelected below tells the rows apart only by the
 * dialog tag each opener set.
 */
public class ColorsFragment extends BasePreferenceFragment
        implements ColorPickerDialogs.ColorPickerDialogListener {

    /**
     * Shared settings store. Its getters fill the rows and give each picker its starting color,
     * and its prefs field is what the Logger.savePref calls in the setters receive. It is taken
     * from App when the fragment object is constructed, before onCreatePreferences runs.
     */
    public final LauncherPreferences prefs = App.getLauncherPrefs();

    /**
     * Set in onCreatePreferences by casting getActivity(), so hosting this fragment in another
     * activity type throws ClassCastException there. Pickers are built and shown on this activity,
     * and theme changes call its reload.
     */
    public SettingsActivity activity;

    /**
     * Color rows are kept in fields because toggling removes them from their category, after which
     * findPreference can no longer find them. The toggle handlers re-add these same objects.
     */
    public ColorPickerPreference accentColorPref;
    public ColorPickerPreference customDrawerBackgroundColorPref;
    public ColorPickerPreference topGlowColorPref;
    public ColorPickerPreference bottomGlowColorPref;

    public ColorPickerPreference drawerQsbColorPref;
    public ColorPickerPreference workspaceQsbColorPref;
    public ColorPickerPreference gIconQsbColorPref;
    public ColorPickerPreference gIconQsbDrawerColorPref;

    public ColorPickerPreference dockBackgroundColorPref;

    public ColorPickerPreference dockIndicatorColorPref;

    public ColorPickerPreference smartspaceColorPref;

    /**
     * Wallpaper preset colors, or null when WallpaperPresetColors is unavailable or returned an
     * empty array. openColorPicker treats a non-null value as the signal to use these presets and
     * the wallpaper label on the preset button.
     */
    public int[] wallpaperColors;

    public ColorPickerPreference folderBackgroundColorPref;

    public ColorPickerPreference drawerScrollIndicatorColorPref;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Rows must be inflated before any findPreference call below. Each lookup returns null for
        // a key missing from color_preferences, and the dereference that follows would then throw.
        addPreferencesFromResource(R.xml.color_preferences);

        Context context = requireContext();
        activity = ((SettingsActivity) getActivity());

        // These five categories hold the rows that switches show or hide. The custom drawer
        // background category also takes the glow rows and the scroll indicator row, and the
        // workspace search category takes both the workspace and the drawer search rows.
        var enableCustomDrawerBackgroundCategory =
                (PreferenceCategory) findPreference("drawer_settings_header_background_scrim_tweaks");
        var enableWorkspaceGoogleQsbCategory =
                (PreferenceCategory) findPreference("drawer_settings_header_google_search_widget_background");
        var drawerDockTweaksCategory =
                (PreferenceCategory) findPreference("drawer_settings_dock_tweaks");
        var folderTweaksCategory =
                (PreferenceCategory) findPreference("drawer_settings_folder_tweaks");
        var smartspaceColorPrefCategory =
                (PreferenceCategory) findPreference("drawer_settings_header_google_smartspace_widget_background");

        var accentColors = getResources().getIntArray(R.array.launcher_accent_colors);
        // Fetched on each screen creation. If the source is unavailable, the field keeps whatever
        // it already held, which is null for a new fragment.
        if (WallpaperPresetColors.isAvailable()) {
            wallpaperColors = WallpaperPresetColors.getColors(context);
            // Turning an empty array into null lets openColorPicker test only for null.
            if (wallpaperColors.length == 0) wallpaperColors = null;
        }

        accentColorPref = findPreference("pref_launcher_accent_color");
        accentColorPref.colorListener = new AccentColorClickListener(this, accentColors);
        // The accent row is fed from HotseatStyle.getAccentColor: the stored accent color, else
        // the bundled accent. The setter also writes that value back to shared preferences.
        setAccentColor(HotseatStyle.getAccentColor(activity));

        // Each block from here wires a row the same way: find it, set its colorListener, then call
        // its setter with the stored value so the summary shows the current color. Because the
        // setter also saves that value, opening this screen rewrites every color key with the
        // value it just read.
        customDrawerBackgroundColorPref = findPreference("pref_custom_drawer_background_color");
        customDrawerBackgroundColorPref.colorListener = new ScrimColorClickListener(this);
        setCustomDrawerBackgroundColor(prefs.getDrawerBackgroundColor());

        topGlowColorPref = findPreference("pref_enable_custom_gradient_top_glow_color");
        topGlowColorPref.colorListener = new TopGlowColorClickListener(this);
        setTopGlowColor(prefs.getGradientTopGlowColor());

        bottomGlowColorPref = findPreference("pref_enable_custom_gradient_bottom_glow_color");
        bottomGlowColorPref.colorListener = new BottomGlowColorClickListener(this);
        setBottomGlowColor(prefs.getGradientBottomGlowColor());

        drawerQsbColorPref = findPreference("pref_drawer_qsb_color");
        // The lambda hands the row to the opener and returns the opener's result, which is always
        // false.
        drawerQsbColorPref.colorListener = preference -> openDrawerQsbColorPicker(preference);
        setDrawerQsbColor(prefs.getDrawerQsbColor());

        workspaceQsbColorPref = findPreference("pref_workspace_qsb_color");
        workspaceQsbColorPref.colorListener = preference -> openWorkspaceQsbColorPicker(preference);
        setWorkspaceQsbColor(prefs.getWorkspaceQsbColor());

        gIconQsbColorPref = findPreference("pref_gicon_qsb_color");
        gIconQsbColorPref.colorListener = preference -> openGIconQsbColorPicker(preference);
        setGIconQsbColor(prefs.getGoogleIconQsbColor());

        gIconQsbDrawerColorPref = findPreference("pref_gicon_qsb_drawer_color");
        gIconQsbDrawerColorPref.colorListener = preference -> openGIconQsbDrawerColorPicker(preference);
        setGIconQsbDrawerColor(prefs.getGoogleIconQsbDrawerColor());

        dockBackgroundColorPref = findPreference("pref_dock_background_color");
        dockBackgroundColorPref.colorListener = preference -> openDockBackgroundColorPicker(preference);
        setDockBackgroundColor(prefs.getDockBackgroundColor());

        dockIndicatorColorPref = findPreference("pref_dock_indicator_color");
        dockIndicatorColorPref.colorListener = preference -> openDockIndicatorColorPicker(preference);
        setDockIndicatorColor(prefs.getDockIndicatorColor());

        folderBackgroundColorPref = findPreference("pref_folder_background_color");
        folderBackgroundColorPref.colorListener = preference -> openFolderBackgroundColorPicker(preference);
        setFolderBackgroundColor(prefs.getFolderBackgroundColor());

        drawerScrollIndicatorColorPref = findPreference("pref_drawer_scroll_indicator");
        drawerScrollIndicatorColorPref.colorListener = preference -> openDrawerScrollIndicatorColorPicker(preference);
        setDrawerScrollIndicatorColor(prefs.getDrawerScrollIndicatorColor());

        smartspaceColorPref = findPreference("pref_smartspace_color");
        smartspaceColorPref.colorListener = preference -> openSmartspaceColorPicker(preference);
        setSmartspaceColor(prefs.getSmartspaceColor());

        var drawerOpacity = (SeekbarExpandedPreference)
                findPreference("pref_drawer_opacity_level");
        // Only the drawer opacity seekbar gets a value here; glowOpacity and glowOverflow are not
        // given one in this method.
        drawerOpacity.opacity = prefs.getDrawerOpacity();

        var glowOpacity = (SeekbarExpandedPreference)
                findPreference("pref_glow_opacity");
        var glowOverflow = (SeekbarExpandedPreference)
                findPreference("pref_glow_overflow");

        var enableCustomDrawerBackground = (SwitchPreference)
                findPreference("pref_enable_custom_drawer_background");
        // Unlike the other switches, this one is set from LauncherPreferences instead of keeping
        // its own stored state. The visibility block below reads that value back through
        // isChecked.
        enableCustomDrawerBackground.setChecked(prefs.isCustomDrawerBackgroundEnabled());
        enableCustomDrawerBackground.setOnPreferenceChangeListener(
                new CustomDrawerBackgroundToggleListener(this,
                        enableCustomDrawerBackgroundCategory, drawerOpacity));
        // Initial visibility follows the switch; later flips go through the listener, which does
        // the same add or remove. This block and its handler must list the same rows, or the
        // screen would look different on first open than after a toggle.
        if (enableCustomDrawerBackground.isChecked()) {
            enableCustomDrawerBackgroundCategory.addPreference(drawerOpacity);
            enableCustomDrawerBackgroundCategory.addPreference(customDrawerBackgroundColorPref);
        } else {
            enableCustomDrawerBackgroundCategory.removePreference(drawerOpacity);
            enableCustomDrawerBackgroundCategory.removePreference(customDrawerBackgroundColorPref);
        }

        var enableCustomDrawerGradient = (SwitchPreference)
                findPreference("pref_enable_custom_gradient_glow");
        enableCustomDrawerGradient.setOnPreferenceChangeListener(new CustomGradientGlowToggleListener(
                this, enableCustomDrawerBackgroundCategory, glowOpacity, glowOverflow));
        // The four glow rows follow this switch together, added in the same order that
        // onCustomGradientGlowChanged uses.
        if (enableCustomDrawerGradient.isChecked()) {
            enableCustomDrawerBackgroundCategory.addPreference(glowOpacity);
            enableCustomDrawerBackgroundCategory.addPreference(topGlowColorPref);
            enableCustomDrawerBackgroundCategory.addPreference(bottomGlowColorPref);
            enableCustomDrawerBackgroundCategory.addPreference(glowOverflow);
        } else {
            enableCustomDrawerBackgroundCategory.removePreference(glowOpacity);
            enableCustomDrawerBackgroundCategory.removePreference(topGlowColorPref);
            enableCustomDrawerBackgroundCategory.removePreference(bottomGlowColorPref);
            enableCustomDrawerBackgroundCategory.removePreference(glowOverflow);
        }

        var launcherTheme = (ListPreference)
                findPreference("pref_launcher_theme");
        // A theme change only asks the settings activity to reload through onThemeChanged; no rows
        // on this screen change for it.
        launcherTheme.setOnPreferenceChangeListener(new ThemeListener(this));

        var enableWorkspaceGoogleQsbToggle = (SwitchPreference)
                findPreference("pref_workspace_qsb_color_toggle");
        enableWorkspaceGoogleQsbToggle.setOnPreferenceChangeListener(
                new WorkspaceQsbToggleListener(
                        this, enableWorkspaceGoogleQsbCategory));
        if (enableWorkspaceGoogleQsbToggle.isChecked()) {
            enableWorkspaceGoogleQsbCategory.addPreference(workspaceQsbColorPref);
            enableWorkspaceGoogleQsbCategory.addPreference(gIconQsbColorPref);
        } else {
            enableWorkspaceGoogleQsbCategory.removePreference(workspaceQsbColorPref);
            enableWorkspaceGoogleQsbCategory.removePreference(gIconQsbColorPref);
        }

        var enableAppDrawerGoogleQsbToggle = (SwitchPreference)
                findPreference("pref_drawer_qsb_color_toggle");
        enableAppDrawerGoogleQsbToggle.setOnPreferenceChangeListener(
                new DrawerQsbToggleListener(
                        this, enableWorkspaceGoogleQsbCategory));
        // The drawer search rows go into the same category as the workspace ones, so this switch
        // and the one above control different rows of one group.
        if (enableAppDrawerGoogleQsbToggle.isChecked()) {
            enableWorkspaceGoogleQsbCategory.addPreference(drawerQsbColorPref);
            enableWorkspaceGoogleQsbCategory.addPreference(gIconQsbDrawerColorPref);
        } else {
            enableWorkspaceGoogleQsbCategory.removePreference(drawerQsbColorPref);
            enableWorkspaceGoogleQsbCategory.removePreference(gIconQsbDrawerColorPref);
        }

        var enableDockBackgroundToggle = (SwitchPreference)
                findPreference("pref_dock_background_color_toggle");
        enableDockBackgroundToggle.setOnPreferenceChangeListener(
                new DockBackgroundToggleListener(
                        this, drawerDockTweaksCategory));
        if (enableDockBackgroundToggle.isChecked()) {
            drawerDockTweaksCategory.addPreference(dockBackgroundColorPref);
        } else {
            drawerDockTweaksCategory.removePreference(dockBackgroundColorPref);
        }

        var enableDockIndicatorToggle = (SwitchPreference)
                findPreference("pref_dock_indicator_color_toggle");
        enableDockIndicatorToggle.setOnPreferenceChangeListener(
                new DockIndicatorToggleListener(
                        this, drawerDockTweaksCategory));
        if (enableDockBackgroundToggle.isChecked()) {
            drawerDockTweaksCategory.addPreference(dockBackgroundColorPref);
        } else {
            drawerDockTweaksCategory.removePreference(dockBackgroundColorPref);
        }
        // Dock indicator visibility follows its own switch, independent of the dock background
        // switch.
        if (enableDockIndicatorToggle.isChecked()) {
            drawerDockTweaksCategory.addPreference(dockIndicatorColorPref);
        } else {
            drawerDockTweaksCategory.removePreference(dockIndicatorColorPref);
        }

        var enableFolderBackgroundToggle = (SwitchPreference)
                findPreference("pref_folder_background_color_toggle");
        enableFolderBackgroundToggle.setOnPreferenceChangeListener(
                new FolderBackgroundToggleListener(
                        this, folderTweaksCategory));
        if (enableFolderBackgroundToggle.isChecked()) {
            folderTweaksCategory.addPreference(folderBackgroundColorPref);
        } else {
            folderTweaksCategory.removePreference(folderBackgroundColorPref);
        }

        var enableDrawerScrollIndicatorToggle = (SwitchPreference)
                findPreference("pref_drawer_scroll_indicator_toggle");
        enableDrawerScrollIndicatorToggle.setOnPreferenceChangeListener(
                new DrawerScrollIndicatorToggleListener(
                        this, enableCustomDrawerBackgroundCategory));
        // The scroll indicator row lives in the custom drawer background category but is
        // controlled only by its own switch, not by the custom background switch.
        if (enableDrawerScrollIndicatorToggle.isChecked()) {
            enableCustomDrawerBackgroundCategory.addPreference(drawerScrollIndicatorColorPref);
        } else {
            enableCustomDrawerBackgroundCategory.removePreference(drawerScrollIndicatorColorPref);
        }

        var enableSmartspaceToggle = (SwitchPreference)
                findPreference("pref_smartspace_color_toggle");
        enableSmartspaceToggle.setOnPreferenceChangeListener(
                new SmartspaceToggleListener(
                        this, smartspaceColorPrefCategory));
        // Same pattern for the smartspace row, the only color row placed in this category here.
        if (enableSmartspaceToggle.isChecked()) {
            smartspaceColorPrefCategory.addPreference(smartspaceColorPref);
        } else {
            smartspaceColorPrefCategory.removePreference(smartspaceColorPref);
        }
    }

    /**
     * Takes an ARGB color int and treats -1 as "use the default". Since -1 is 0xFFFFFFFF, opaque
     * white also shows the default summary instead of #FFFFFF.
     */
    public final void updateColorSummary(@ColorInt int color, ColorPickerPreference pref) {
        String summary;
        if (color == -1) {
            summary = getString(R.string.summary_default);
        } else {
            // Drop the leading alpha digits of the hex string
            String hex = String.format("%08X", color);
            // Example: 0x80FF0000 gives "80FF0000", which becomes "#FF0000". The string always
            // has eight digits, so color 0 gives "#000000".
            summary = "#" + hex.substring(2);
        }
        // The summary is set on every call, even when the color has not changed.
        pref.setColorSummary(summary);
        // pref.color and notifyColorChanged are touched only on a real change. Filling a row with
        // the value it already holds therefore calls no notifyColorChanged from here.
        if (color != pref.color) {
            pref.color = color;
            pref.notifyColorChanged();
        }
    }

    /**
     * Opens a picker for one row. initialColor is the stored value, tag is the short key that
     * onColorSelected switches on, and showAlpha lets the dialog edit transparency. All builder
     * fields are assigned one by one and must be set before show.
     */
    public final void openColorPicker(@ColorInt int initialColor, String tag,
                                      @StringRes int titleResId, boolean showAlpha) {
        var builder = new ColorPickerDialogs.ColorPickerDialogBuilder(activity, titleResId);
        builder.titleResId = titleResId;
        builder.showAlpha = showAlpha;
        builder.initialColor = initialColor;
        // Preview is always on and the preset grid hidden; only the preset button label and the
        // preset colors vary, depending on wallpaperColors.
        builder.showPreview = true;
        builder.showPresets = false;
        builder.presetButtonTextRes = wallpaperColors != null
                ? R.string.preset_button_wallpaper
                : R.string.preset_button_material_colors;
        // The tag is prefixed with the fragment's simple name, e.g. "ColorsFragment|scrim", so
        // each picker opened from this screen gets its own tag.
        builder.dialogTag = ColorsFragment.class.getSimpleName() + "|" + tag;

        // When wallpaper colors exist they become the preset list and the builder's presets are
        // cleared; otherwise both keep whatever the builder already holds.
        if (wallpaperColors != null) {
            builder.presetColors = wallpaperColors;
            builder.presets = null;
        }

        // The dialog is shown through the activity, not through this fragment.
        builder.show(activity);
    }

    /**
     * The picked color comes back under the opener's tag, "ColorsFragment|" plus the tag the
     * opener gave, and goes to the setter of that row.
     */
    @Override
    public void onColorSelected(String dialogTag, @ColorInt int color) {
        // indexOf returns -1 when there is no '|', so the whole tag is matched. For
        // "ColorsFragment|dock_indicator" the text after the bar is "dock_indicator", which picks
        // setDockIndicatorColor. A tag with no matching case is ignored, so any new opener's tag
        // must be added here.
        switch (dialogTag.substring(dialogTag.indexOf('|') + 1)) {
            // launcher_theme is the tag from openAccentColorPicker, which builds its dialog
            // without openColorPicker.
            case "launcher_theme" -> setAccentColor(color);
            case "scrim" -> setCustomDrawerBackgroundColor(color);
            case "top_glow" -> setTopGlowColor(color);
            case "bottom_glow" -> setBottomGlowColor(color);
            case "allapps_qsb" -> setDrawerQsbColor(color);
            case "workspace_qsb" -> setWorkspaceQsbColor(color);
            case "gicon_qsb" -> setGIconQsbColor(color);
            case "gicon_qsb_drawer" -> setGIconQsbDrawerColor(color);
            case "dock_background" -> setDockBackgroundColor(color);
            case "dock_indicator" -> setDockIndicatorColor(color);
            case "folder_background" -> setFolderBackgroundColor(color);
            case "drawer_scroll_indicator" -> setDrawerScrollIndicatorColor(color);
            case "smartspace_color" -> setSmartspaceColor(color);
        }
    }

    /* Listeners */

    private class CustomDrawerBackgroundToggleListener
            implements Preference.OnPreferenceChangeListener {

        /**
         * Handler target, plus the category and the drawer opacity seekbar to show or hide; all
         * three are fixed at construction in onCreatePreferences.
         */
        private final ColorsFragment fragment;
        private final PreferenceCategory category;
        private final SeekbarExpandedPreference drawerOpacity;

        public CustomDrawerBackgroundToggleListener(ColorsFragment fragment,
                                                    PreferenceCategory category,
                                                    SeekbarExpandedPreference drawerOpacity) {
            this.fragment = fragment;
            this.category = category;
            this.drawerOpacity = drawerOpacity;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The handler's result decides whether the switch keeps its new value; the handler
            // always returns true.
            return fragment.onCustomDrawerBackgroundToggled(category, drawerOpacity,
                    preference, newValue);
        }

    }

    /**
     * Forwards folder background switch changes to onFolderBackgroundToggled with the folder
     * category, returning whatever the handler returns.
     */
    private class FolderBackgroundToggleListener
            implements Preference.OnPreferenceChangeListener {

        private final ColorsFragment fragment;
        private final PreferenceCategory category;

        public FolderBackgroundToggleListener(ColorsFragment fragment,
                                              PreferenceCategory category) {
            this.fragment = fragment;
            this.category = category;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return fragment.onFolderBackgroundToggled(category, preference, newValue);
        }

    }

    /**
     * Forwards scroll indicator switch changes with the custom drawer background category, which
     * holds that row.
     */
    private class DrawerScrollIndicatorToggleListener
            implements Preference.OnPreferenceChangeListener {

        private final ColorsFragment fragment;
        private final PreferenceCategory category;

        public DrawerScrollIndicatorToggleListener(ColorsFragment fragment,
                                                   PreferenceCategory category) {
            this.fragment = fragment;
            this.category = category;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return fragment.onDrawerScrollIndicatorToggled(category, preference, newValue);
        }

    }

    /**
     * Forwards smartspace switch changes with the smartspace category.
     */
    private class SmartspaceToggleListener
            implements Preference.OnPreferenceChangeListener {

        private final ColorsFragment fragment;
        private final PreferenceCategory category;

        public SmartspaceToggleListener(ColorsFragment fragment,
                                        PreferenceCategory category) {
            this.fragment = fragment;
            this.category = category;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return fragment.onSmartspaceToggled(category, preference, newValue);
        }

    }

    /**
     * Forwards dock indicator switch changes. It is built with the same category object as the
     * dock background listener.
     */
    private class DockIndicatorToggleListener
            implements Preference.OnPreferenceChangeListener {

        private final ColorsFragment fragment;
        private final PreferenceCategory category;

        public DockIndicatorToggleListener(ColorsFragment fragment,
                                           PreferenceCategory category) {
            this.fragment = fragment;
            this.category = category;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return fragment.onDockIndicatorToggled(category, preference, newValue);
        }

    }

    /**
     * Forwards dock background switch changes with the dock category.
     */
    private class DockBackgroundToggleListener
            implements Preference.OnPreferenceChangeListener {

        private final ColorsFragment fragment;
        private final PreferenceCategory category;

        public DockBackgroundToggleListener(ColorsFragment fragment,
                                            PreferenceCategory category) {
            this.fragment = fragment;
            this.category = category;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return fragment.onDockBackgroundToggled(category, preference, newValue);
        }

    }

    /**
     * Carries the two glow seekbars as well as the category, because those seekbars are local
     * variables in onCreatePreferences, not fields, and the handler must add or remove them.
     */
    private class CustomGradientGlowToggleListener
            implements Preference.OnPreferenceChangeListener {

        private final ColorsFragment fragment;
        private final PreferenceCategory category;
        private final SeekbarExpandedPreference glowOpacity;
        private final SeekbarExpandedPreference glowOverflow;

        public CustomGradientGlowToggleListener(ColorsFragment fragment,
                                                PreferenceCategory category,
                                                SeekbarExpandedPreference glowOpacity,
                                                SeekbarExpandedPreference glowOverflow) {
            this.fragment = fragment;
            this.category = category;
            this.glowOpacity = glowOpacity;
            this.glowOverflow = glowOverflow;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Opacity and overflow seekbars are passed in for the same reason.
            return fragment.onCustomGradientGlowChanged(category, glowOpacity, glowOverflow,
                    preference, newValue);
        }

    }

    /**
     * Takes no category: a theme change toggles no rows and only asks the activity to reload.
     */
    private class ThemeListener implements Preference.OnPreferenceChangeListener {

        private final ColorsFragment fragment;

        public ThemeListener(ColorsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return fragment.onThemeChanged(preference, newValue);
        }

    }

    /**
     * Forwards workspace search switch changes with the search category.
     */
    private class WorkspaceQsbToggleListener
            implements Preference.OnPreferenceChangeListener {

        private final ColorsFragment fragment;
        private final PreferenceCategory category;

        public WorkspaceQsbToggleListener(ColorsFragment fragment,
                                          PreferenceCategory category) {
            this.fragment = fragment;
            this.category = category;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return fragment.onWorkspaceQsbToggled(category, preference, newValue);
        }

    }

    /**
     * Built with the workspace search category, since the drawer search rows are placed there too.
     */
    private class DrawerQsbToggleListener
            implements Preference.OnPreferenceChangeListener {

        private final ColorsFragment fragment;
        private final PreferenceCategory category;

        public DrawerQsbToggleListener(ColorsFragment fragment,
                                       PreferenceCategory category) {
            this.fragment = fragment;
            this.category = category;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return fragment.onDrawerQsbToggled(category, preference, newValue);
        }

    }

    /* Implementations */

    public boolean onDrawerScrollIndicatorToggled(PreferenceCategory category,
                                                  Preference preference, Object newValue) {
        // newValue is the switch's new Boolean; the cast throws if this handler is attached to a
        // non-boolean preference. Returning true accepts the change so the switch stores it.
        if ((boolean) newValue) {
            category.addPreference(drawerScrollIndicatorColorPref);
        } else {
            category.removePreference(drawerScrollIndicatorColorPref);
        }
        return true;
    }

    /**
     * Same rule as above for the smartspace row; the preference argument is not used.
     */
    public boolean onSmartspaceToggled(PreferenceCategory category,
                                       Preference preference, Object newValue) {
        if ((boolean) newValue) {
            category.addPreference(smartspaceColorPref);
        } else {
            category.removePreference(smartspaceColorPref);
        }
        return true;
    }

    /**
     * Shows or hides only the dock indicator row, and always accepts the change.
     */
    public boolean onDockIndicatorToggled(PreferenceCategory category,
                                          Preference preference, Object newValue) {
        if ((boolean) newValue) {
            category.addPreference(dockIndicatorColorPref);
        } else {
            category.removePreference(dockIndicatorColorPref);
        }
        return true;
    }

    /**
     * Shows or hides only the dock background row, and always accepts the change.
     */
    public boolean onDockBackgroundToggled(PreferenceCategory category,
                                           Preference preference, Object newValue) {
        if ((boolean) newValue) {
            category.addPreference(dockBackgroundColorPref);
        } else {
            category.removePreference(dockBackgroundColorPref);
        }
        return true;
    }

    /**
     * Shows or hides only the folder background row, and always accepts the change.
     */
    public boolean onFolderBackgroundToggled(PreferenceCategory category,
                                             Preference preference, Object newValue) {
        if ((boolean) newValue) {
            category.addPreference(folderBackgroundColorPref);
        } else {
            category.removePreference(folderBackgroundColorPref);
        }
        return true;
    }

    /**
     * if enabled, add the workspace search bar color preferences else remove them
     */
    public boolean onWorkspaceQsbToggled(PreferenceCategory category,
                                         Preference preference, Object newValue) {
        // The two rows move together. These add and remove calls must stay paired with the
        // matching block in onCreatePreferences.
        if ((boolean) newValue) {
            category.addPreference(workspaceQsbColorPref);
            category.addPreference(gIconQsbColorPref);
        } else {
            category.removePreference(workspaceQsbColorPref);
            category.removePreference(gIconQsbColorPref);
        }
        return true;
    }

    public boolean onDrawerQsbToggled(PreferenceCategory category,
                                      Preference preference, Object newValue) {
        // Same pairing as the workspace handler, for the two drawer search rows.
        if ((boolean) newValue) {
            category.addPreference(drawerQsbColorPref);
            category.addPreference(gIconQsbDrawerColorPref);
        } else {
            category.removePreference(drawerQsbColorPref);
            category.removePreference(gIconQsbDrawerColorPref);
        }
        return true;
    }

    /**
     * if enabled, add opacity and color preference else remove them
     */
    public boolean onCustomDrawerBackgroundToggled(PreferenceCategory category,
                                                   SeekbarExpandedPreference drawerOpacity,
                                                   Preference preference, Object newValue) {
        // drawerOpacity arrives as a parameter while the color row comes from a field, because the
        // seekbar is never stored on the fragment.
        if ((boolean) newValue) {
            category.addPreference(drawerOpacity);
            category.addPreference(customDrawerBackgroundColorPref);
        } else {
            category.removePreference(drawerOpacity);
            category.removePreference(customDrawerBackgroundColorPref);
        }
        return true;
    }

    /**
     * if enabled, add glow opacity, topGlow, bottomGlow and overflow else remove them
     */
    public boolean onCustomGradientGlowChanged(PreferenceCategory category,
                                               SeekbarExpandedPreference glowOpacity,
                                               SeekbarExpandedPreference glowOverflow,
                                               Preference preference,
                                               Object newValue) {
        // Adds in the order opacity, top, bottom, overflow; the removal branch lists the same four
        // rows.
        if ((boolean) newValue) {
            category.addPreference(glowOpacity);
            category.addPreference(topGlowColorPref);
            category.addPreference(bottomGlowColorPref);
            category.addPreference(glowOverflow);
        } else {
            category.removePreference(glowOpacity);
            category.removePreference(topGlowColorPref);
            category.removePreference(bottomGlowColorPref);
            category.removePreference(glowOverflow);
        }
        return true;
    }

    public boolean onThemeChanged(Preference preference, Object newValue) {
        // ListPreference stores the picked value only after this listener returns true, so reload
        // is requested while the old value is still stored. newValue is not read here.
        activity.reload();
        return true;
    }

    /* Openers */

    public boolean openDrawerQsbColorPicker(Preference preference) {
        // Reads the current value fresh from LauncherPreferences, not from the row's color field,
        // so the dialog starts from what is saved. The tag must equal the allapps_qsb case in
        // onColorSelected, or the result is dropped.
        openColorPicker(prefs.getDrawerQsbColor(),
                "allapps_qsb", R.string.colors_settings_background, true);
        // Each opener returns false; that value is what the row's colorListener lambda returns.
        return false;
    }

    public boolean openWorkspaceQsbColorPicker(Preference preference) {
        openColorPicker(prefs.getWorkspaceQsbColor(),
                "workspace_qsb", R.string.colors_settings_background, true);
        return false;
    }

    /**
     * Shares its title string with the drawer icon and smartspace pickers; only the tag tells
     * their results apart.
     */
    public boolean openGIconQsbColorPicker(Preference preference) {
        openColorPicker(prefs.getGoogleIconQsbColor(),
                "gicon_qsb", R.string.pref_qsb_icons_color, true);
        return false;
    }

    public boolean openGIconQsbDrawerColorPicker(Preference preference) {
        openColorPicker(prefs.getGoogleIconQsbDrawerColor(),
                "gicon_qsb_drawer", R.string.pref_qsb_icons_color, true);
        return false;
    }

    /**
     * Alpha is allowed here, as for the search, icon, folder, scroll indicator and smartspace
     * pickers.
     */
    public boolean openDockBackgroundColorPicker(Preference preference) {
        openColorPicker(prefs.getDockBackgroundColor(), "dock_background",
                R.string.colors_settings_background, true);
        return false;
    }

    /**
     * Built by hand instead of through openColorPicker. The wheel is hidden, accentColors are the
     * only presets, and alpha is off, so wallpaper colors never appear in this dialog. The
     * preference argument is not used.
     */
    public boolean openAccentColorPicker(int[] accentColors, Preference preference) {
        var builder = new ColorPickerDialogs.ColorPickerDialogBuilder(activity,
                R.string.launcher_theme_accent_color);
        builder.titleResId = R.string.launcher_theme_accent_color;
        builder.showAlpha = false;
        // The dialog starts from the same accent value used to seed the accent row.
        builder.initialColor = HotseatStyle.getAccentColor(activity);
        builder.showPresets = false;
        builder.showWheel = false;
        builder.presetColors = accentColors;
        builder.presets = null;
        // The tag is written out in full and reaches setAccentColor through the launcher_theme
        // case.
        builder.dialogTag = ColorsFragment.class.getSimpleName() + "|launcher_theme";
        builder.show(activity);
        return false;
    }

    public boolean openScrimColorPicker(Preference preference) {
        // Alpha is off for the scrim, top glow, bottom glow and dock indicator pickers; every
        // other openColorPicker caller allows it.
        openColorPicker(prefs.getDrawerBackgroundColor(), "scrim",
                R.string.custom_drawer_background_title, false);
        return false;
    }

    public boolean openSmartspaceColorPicker(Preference preference) {
        openColorPicker(prefs.getSmartspaceColor(), "smartspace_color",
                R.string.pref_qsb_icons_color, true);
        return false;
    }

    public boolean openTopGlowColorPicker(Preference preference) {
        // The two glow pickers each have their own title string, unlike most others, which share
        // colors_settings_background.
        openColorPicker(prefs.getGradientTopGlowColor(), "top_glow",
                R.string.custom_drawer_background_glow_color_top_title, false);
        return false;
    }

    public boolean openDockIndicatorColorPicker(Preference preference) {
        // Uses the shared background title with alpha off; the result arrives under the
        // dock_indicator case.
        openColorPicker(prefs.getDockIndicatorColor(), "dock_indicator",
                R.string.colors_settings_background, false);
        return false;
    }

    public boolean openFolderBackgroundColorPicker(Preference preference) {
        // Folder background picker with alpha on; its tag matches the folder_background case.
        openColorPicker(prefs.getFolderBackgroundColor(),
                "folder_background", R.string.colors_settings_background, true);
        return false;
    }

    public boolean openDrawerScrollIndicatorColorPicker(Preference preference) {
        // Scroll indicator picker with alpha on; its result is saved under the row's key
        // pref_drawer_scroll_indicator.
        openColorPicker(prefs.getDrawerScrollIndicatorColor(),
                "drawer_scroll_indicator", R.string.colors_settings_background, true);
        return false;
    }

    public boolean openBottomGlowColorPicker(Preference preference) {
        // Bottom glow picker, alpha off; its result reaches setBottomGlowColor through the
        // bottom_glow case.
        openColorPicker(prefs.getGradientBottomGlowColor(), "bottom_glow",
                R.string.custom_drawer_background_glow_color_bottom_title, false);
        return false;
    }

    /**
     * Pref Value Setter
     */

    public void setDrawerQsbColor(@ColorInt int color) {
        // Hands the color to Logger.savePref along with the LauncherPreferences store, under the
        // same key the row uses, then refreshes the summary. Every setter except setAccentColor
        // follows this pattern, and both onCreatePreferences and onColorSelected call them.
        Logger.savePref(prefs.prefs, "editor", "pref_drawer_qsb_color", color);
        updateColorSummary(color, drawerQsbColorPref);
    }

    public void setWorkspaceQsbColor(@ColorInt int color) {
        Logger.savePref(prefs.prefs, "editor", "pref_workspace_qsb_color", color);
        updateColorSummary(color, workspaceQsbColorPref);
    }

    public void setGIconQsbColor(@ColorInt int color) {
        Logger.savePref(prefs.prefs, "editor", "pref_gicon_qsb_color", color);
        updateColorSummary(color, gIconQsbColorPref);
    }

    public void setGIconQsbDrawerColor(@ColorInt int color) {
        Logger.savePref(prefs.prefs, "editor", "pref_gicon_qsb_drawer_color", color);
        updateColorSummary(color, gIconQsbDrawerColorPref);
    }

    public void setDockBackgroundColor(@ColorInt int color) {
        Logger.savePref(prefs.prefs, "editor", "pref_dock_background_color", color);
        updateColorSummary(color, dockBackgroundColorPref);
    }

    public void setAccentColor(@ColorInt int color) {
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        Context context = requireContext();
        // The accent goes straight to the preferences file named here, not through
        // Logger.savePref.
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("pref_launcher_accent_color", color);
        // commit writes synchronously before returning. Its success flag is not checked, and the
        // summary updates either way.
        editor.commit();
        updateColorSummary(color, accentColorPref);
    }

    public void setCustomDrawerBackgroundColor(@ColorInt int color) {
        Logger.savePref(prefs.prefs, "editor", "pref_custom_drawer_background_color", color);
        updateColorSummary(color, customDrawerBackgroundColorPref);
    }

    public void setFolderBackgroundColor(@ColorInt int color) {
        Logger.savePref(prefs.prefs, "editor", "pref_folder_background_color", color);
        updateColorSummary(color, folderBackgroundColorPref);
    }

    public void setDrawerScrollIndicatorColor(@ColorInt int color) {
        // The saved key is the row key pref_drawer_scroll_indicator, without a _color suffix.
        Logger.savePref(prefs.prefs, "editor", "pref_drawer_scroll_indicator", color);
        updateColorSummary(color, drawerScrollIndicatorColorPref);
    }

    public void setDockIndicatorColor(@ColorInt int color) {
        Logger.savePref(prefs.prefs, "editor", "pref_dock_indicator_color", color);
        updateColorSummary(color, dockIndicatorColorPref);
    }

    public void setTopGlowColor(@ColorInt int color) {
        // The saved key is the same string used to look up the row, pref_enable_ prefix included.
        Logger.savePref(prefs.prefs, "editor", "pref_enable_custom_gradient_top_glow_color", color);
        updateColorSummary(color, topGlowColorPref);
    }

    public void setBottomGlowColor(@ColorInt int color) {
        Logger.savePref(prefs.prefs, "editor", "pref_enable_custom_gradient_bottom_glow_color", color);
        updateColorSummary(color, bottomGlowColorPref);
    }

    public void setSmartspaceColor(@ColorInt int color) {
        Logger.savePref(prefs.prefs, "editor", "pref_smartspace_color", color);
        updateColorSummary(color, smartspaceColorPref);
    }

}
