/*
 * Builds the iconography settings screen from an XML preference resource and wires each entry to
 * its behaviour. Sub-screens are pushed into the shared container with fade animations. The icon
 * pack and icon shape are picked in adapter-backed alert dialogs, and the background shape colour
 * in a colour picker whose result returns through onColorSelected. Changes to shape, colour mode
 * or icon pack either invalidate the icon pack manager's cache or pass the new pack to it. When
 * resources enable notification badging, a settings observer registered in onCreatePreferences and
 * unregistered in onPause keeps the badge controls in step with whether notification access is
 * granted.
 */
package com.android.launcher3;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.notification.NotificationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.ButtonPreference;
import projekt.launcher.views.ColorPickerPreference;
import projekt.launcher.views.SeekbarPreference;

public class IconographyPreferenceFragment extends BasePreferenceFragment
        implements ColorPickerDialogs.ColorPickerDialogListener {

    /**
     * Shared icon pack manager from LauncherAppState. It is set in onCreatePreferences and used by
     * every handler that invalidates the cache or changes the pack.
     */
    public IconPackManager iconPackManager;
    /**
     * The "iconpack" entry, whose summary updateIconPackSummary rewrites on every resume and after
     * each pick.
     */
    public Preference iconPackPreference;
    /**
     * Non-null only after onCreatePreferences ran with badging enabled and before the next
     * onPause, which unregisters it and clears it. onResume does not create it again.
     */
    public BadgingNotificationObserver notificationObserver;
    /**
     * The shape colour entry. Its visibility needs the back shape switch on and the colour mode
     * "static".
     */
    public ColorPickerPreference colorPreference;

    /**
     * Wallpaper-derived preset colours for the picker. The field stays null when
     * WallpaperColorHelper is unsupported and is set back to null when the helper returns an empty
     * array.
     */
    public int[] colorPresets;

    /**
     * Replaces whatever fragment is in R.id.container with a new WorkspaceIconographyFragment,
     * using its class name as both tag and back stack name so Back returns here. It returns false,
     * so the preference click is not reported as consumed.
     */
    public static boolean openWorkspaceIcons(FragmentManager fragmentManager, Preference preference) {
        String tag = WorkspaceIconographyFragment.class.getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.animator.fade_in,
                R.animator.fade_out,
                R.animator.fade_in,
                R.animator.fade_out
        );
        transaction.replace(R.id.container, new WorkspaceIconographyFragment(), tag);
        transaction.addToBackStack(tag);
        transaction.commit();
        return false;
    }

    /**
     * Same transaction as openWorkspaceIcons, for the app drawer sub-screen.
     */
    public static boolean openAppDrawerIcons(FragmentManager fragmentManager, Preference preference) {
        String tag = AppDrawerIconographyFragment.class.getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.animator.fade_in,
                R.animator.fade_out,
                R.animator.fade_in,
                R.animator.fade_out
        );
        transaction.replace(R.id.container, new AppDrawerIconographyFragment(), tag);
        transaction.addToBackStack(tag);
        transaction.commit();
        return false;
    }

    /**
     * Same transaction as openWorkspaceIcons, for the folder sub-screen.
     */
    public static boolean openFolderIcons(FragmentManager fragmentManager, Preference preference) {
        String tag = FolderIconographyFragment.class.getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.animator.fade_in,
                R.animator.fade_out,
                R.animator.fade_in,
                R.animator.fade_out
        );
        transaction.replace(R.id.container, new FolderIconographyFragment(), tag);
        transaction.addToBackStack(tag);
        transaction.commit();
        return false;
    }

    /**
     * Same transaction as openWorkspaceIcons, for the dock sub-screen.
     */
    public static boolean openDockIcons(FragmentManager fragmentManager, Preference preference) {
        String tag = DockIconographyFragment.class.getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.animator.fade_in,
                R.animator.fade_out,
                R.animator.fade_in,
                R.animator.fade_out
        );
        transaction.replace(R.id.container, new DockIconographyFragment(), tag);
        transaction.addToBackStack(tag);
        transaction.commit();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the summary on each resume, so a pack changed while this screen was hidden is
        // shown.
        updateIconPackSummary();
    }

    @Override
    public void onPause() {
        // Unregistering here stops observer callbacks from touching preferences while the screen
        // is paused. Nulling the field keeps a second pause from unregistering it twice.
        if (notificationObserver != null) {
            notificationObserver.contentResolver.unregisterContentObserver(notificationObserver);
            notificationObserver = null;
        }
        super.onPause();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.iconography_preferences);

        Context context = requireContext();
        ContentResolver resolver = context.getContentResolver();
        FragmentManager fm = getParentFragmentManager();

        // On Android O and later the array is empty, so the tinting loop at the end does nothing.
        // Below O it names the four shape-related entries to tint.
        String[] prefs = Utilities.isAtLeastO ? new String[0] : new String[]{
                "pref_override_icon_shape",
                "pref_draw_icon_back_shape",
                "pref_draw_icon_shape_color_mode",
                "pref_draw_icon_shape_color_mode_color"
        };

        iconPackManager = LauncherAppState.INSTANCE.getIconPackManager();
        iconPackPreference = findPreference("iconpack");
        iconPackPreference.setOnPreferenceClickListener(this::onIconPackPreferenceClicked);

        // Icon badging
        ButtonPreference badgingPref = (ButtonPreference) findPreference("pref_icon_badging");
        // The badge style and placement entries start enabled exactly when the badging button's
        // widget is visible. The observer then sets them from the access check.
        boolean widgetVisible = badgingPref.widgetVisible;
        Preference badgingPlacementPref = findPreference("pref_icon_badging_placement");
        Preference badgingStylePref = findPreference("pref_icon_badging_style");
        badgingStylePref.setEnabled(widgetVisible);
        badgingPlacementPref.setEnabled(widgetVisible);

        SwitchPreference customDotSizeSwitch = (SwitchPreference) findPreference("pref_enable_custom_notification_dot_size");
        SeekbarPreference dotSizeSeekbar = (SeekbarPreference) findPreference("pref_notification_dot_size");
        // Badging setup only runs when the notification_badging_enabled resource is true.
        // Otherwise the badge category, its divider and both dot-size controls are hidden.
        if (getResources().getBoolean(
                R.bool.notification_badging_enabled)) {
            notificationObserver = new BadgingNotificationObserver(
                    badgingPref, customDotSizeSwitch, dotSizeSeekbar, badgingPlacementPref,
                    badgingStylePref,
                    resolver, fm
            );
            // Watches the badging toggle and the enabled-listeners secure setting, so granting or
            // revoking notification access updates the controls.
            notificationObserver.register(
                    "notification_badging",
                    "enabled_notification_listeners"
            );
            customDotSizeSwitch.setOnPreferenceChangeListener((p, v) -> onDotSizeToggled(dotSizeSeekbar, p, v));
            customDotSizeSwitch.setVisible(true);
            // The seekbar starts visible only when the custom dot size switch is already checked.
            // onDotSizeToggled keeps it in sync afterwards.
            dotSizeSeekbar.setVisible(customDotSizeSwitch.isChecked());
        } else {
            PreferenceCategory badgingCategory =
                    (PreferenceCategory) findPreference("icon_badge_category");
            PreferenceCategory dividerCategory =
                    (PreferenceCategory) findPreference("icon_badge_category_divider");
            PreferenceUtils.INSTANCE.hidePreference(badgingCategory);
            PreferenceUtils.INSTANCE.hidePreference(dividerCategory);
            customDotSizeSwitch.setVisible(false);
            dotSizeSeekbar.setVisible(false);
        }

        // Preference that open specific fragments
        findPreference("workspace_iconography").setOnPreferenceClickListener(p -> openWorkspaceIcons(fm, p));
        // Unlike the other three entries, the dock entry uses a FragmentPreferenceClickListener on
        // the same fragment manager instead of openDockIcons.
        findPreference("dock_iconography").setOnPreferenceClickListener(new FragmentPreferenceClickListener(fm));
        findPreference("appdrawer_iconography").setOnPreferenceClickListener(p -> openAppDrawerIcons(fm, p));
        findPreference("folder_iconography").setOnPreferenceClickListener(p -> openFolderIcons(fm, p));

        IconShapeManager.init();

        // Background shape controls
        Preference overrideShapePref = findPreference("pref_override_icon_shape");
        SwitchPreference backShapePref = (SwitchPreference) findPreference("pref_draw_icon_back_shape");
        ListPreference colorModePref = (ListPreference) findPreference("pref_draw_icon_shape_color_mode");
        String[] shapePaths = getResources().getStringArray(
                R.array.icon_shape_override_paths_values);
        String[] shapeLabels = getResources().getStringArray(
                R.array.icon_shape_override_paths_names);

        String overrideShape = App.getLauncherPrefs()
                .getOverrideIconShape();
        // Finds the stored override path among the known values. An unknown or missing value
        // leaves -1, which then falls back to index 0, so the summary always shows a valid label.
        // For example, a stored path equal to shapePaths[2] shows shapeLabels[2].
        int overrideShapeIndex = -1;
        for (int i = 0; i < shapePaths.length; i++) {
            if (shapePaths[i].equals(overrideShape)) {
                overrideShapeIndex = i;
                break;
            }
        }
        if (overrideShapeIndex == -1) {
            overrideShapeIndex = 0;
        }
        overrideShapePref.setSummary(shapeLabels[overrideShapeIndex]);
        overrideShapePref.setOnPreferenceClickListener(p -> showOverrideShapeDialog(
                context, shapePaths, overrideShapePref, shapeLabels, p));
        // Below O, the override shape entry appears only while the back shape is drawn.
        // onBackShapeToggled keeps this in step.
        if (!Utilities.isAtLeastO) {
            overrideShapePref.setVisible(App.getLauncherPrefs()
                    .isIconBackShapeDrawn());
        }

        if (WallpaperColorHelper.isSupported()) {
            colorPresets = WallpaperColorHelper.getColors(context);
            if (colorPresets.length == 0) {
                colorPresets = null;
            }
        }
        colorPreference = (ColorPickerPreference) findPreference(
                "pref_draw_icon_shape_color_mode_color");
        colorPreference.setOnPreferenceClickListener(this::showShapeColorPicker);

        backShapePref.setChecked(App.getLauncherPrefs()
                .isIconBackShapeDrawn());
        backShapePref.setOnPreferenceChangeListener((p, v) -> onBackShapeToggled(
                colorModePref, overrideShapePref, p, v));
        colorModePref.setOnPreferenceChangeListener((p, v) -> onColorModeChanged(backShapePref, p, v));
        colorModePref.setVisible(App.getLauncherPrefs()
                .isIconBackShapeDrawn());
        // The colour entry needs both the "static" colour mode and a checked back shape switch.
        // With mode "static" and the switch off, it stays hidden.
        colorPreference.setVisible(colorModePref.getValue().equals("static") &&
                backShapePref.isChecked());
        // Seeds the preview from the stored colour, with -1 (opaque white) when none is stored.
        // updateColorPreview also writes the colour back to preferences.
        updateColorPreview(
                App.getSharedPrefs().getInt("pref_draw_icon_shape_color_mode_color", -1)
        );

        // Each listed entry is tinted, with a flag that is true only when Utilities.getFlagsMask()
        // equals the app's flags value.
        for (String str : prefs) {
            Preference pref = findPreference(str);
            FragmentActivity cb = getHostActivity();
            int zone = Utilities.getFlagsMask();
            int flags = App.getInstance().flags;
            Utilities.tintPreference(cb, pref, zone == flags);
        }
    }

    /**
     * Shows the colour as a six-digit RGB hex string by dropping the first two hex digits, which
     * are the alpha byte for an opaque colour. For example, -1 gives "FFFFFFFF", so the summary is
     * "#FFFFFF", and 0xFF3366CC gives "#3366CC".
     */
    public void updateColorPreview(int newColor) {
        String hexColor = Integer.toHexString(newColor).toUpperCase();
        if (hexColor.length() >= 2) {
            hexColor = hexColor.substring(2);
        }
        colorPreference.setColorSummary("#" + hexColor);
        ColorPickerPreference preference = colorPreference;
        // Assigns the preference colour and notifies only when the colour differs, so an unchanged
        // value causes no redraw. The colour is still stored either way.
        if (newColor != preference.color) {
            preference.color = newColor;
            preference.notifyColorChanged();
        }
        App.getSharedPrefs().edit()
                .putInt("pref_draw_icon_shape_color_mode_color", newColor).apply();
    }

    /**
     * The change listener runs before the list preference stores newValue, so visibility is read
     * from newValue instead of colorModePref. Returning true lets the new mode be saved. The cache
     * is invalidated so icons pick up the new colour mode.
     */
    public boolean onColorModeChanged(SwitchPreference backShapePref, Preference colorModePref, Object newValue) {
        iconPackManager.invalidateCache();
        colorPreference.setVisible(newValue.equals("static") && backShapePref.isChecked());
        return true;
    }

    /**
     * shapePaths holds the stored values and shapeLabels the labels shown, both indexed by the
     * dialog position which.
     */
    public void onOverrideShapeSelected(String[] shapePaths, Preference shapePref,
            String[] shapeLabels, DialogInterface dialog, int which) {
        // Writes straight to the launcher preferences' backing SharedPreferences.
        LauncherPreferences launcherPrefs = App.getLauncherPrefs();
        String shape = shapePaths[which];
        SharedPreferences.Editor editor = launcherPrefs.prefs.edit();
        editor.putString("pref_override_icon_shape", shape);
        // commit writes synchronously, so the new shape is already stored by the time the icon
        // cache is invalidated below.
        editor.commit();

        iconPackManager.invalidateCache();
        shapePref.setSummary(shapeLabels[which]);
    }

    /**
     * Opens a list dialog of shapes backed by IconShapeAdapter. A tap at position which goes to
     * onOverrideShapeSelected, which assumes the adapter rows line up with shapePaths and
     * shapeLabels. It returns true to consume the click.
     */
    public boolean showOverrideShapeDialog(Context context, String[] shapePaths,
            Preference shapePref, String[] shapeLabels, Preference preference) {
        IconShapeAdapter adapter = new IconShapeAdapter(context);
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(context);
        DialogInterface.OnClickListener listener = (dialog, which) ->
                onOverrideShapeSelected(shapePaths, shapePref, shapeLabels, dialog, which);
        AlertDialogs.AlertParams params = builder.params;
        params.mAdapter = adapter;
        params.mOnClickListener = listener;
        builder.show();
        return true;
    }

    /**
     * Reloads the installed packs before each showing, so packs installed since the last open
     * appear. The dialog's positions match IconPackAdapter.entries, where position 0 is the
     * default entry.
     */
    public final void showIconPackChooser() {
        iconPackManager.loadAvailablePacks();
        Context context = requireContext();
        IconPackAdapter chooserAdapter = new IconPackAdapter(context,
                iconPackManager.availablePacks);
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(context);
        DialogInterface.OnClickListener listener = (dialog, which) ->
                onIconPackSelected(chooserAdapter, dialog, which);
        AlertDialogs.AlertParams params = builder.params;
        params.mAdapter = chooserAdapter;
        params.mOnClickListener = listener;
        builder.show();
    }

    public void onIconPackSelected(IconPackAdapter chooserAdapter, DialogInterface dialog, int which) {
        // Position 0 is the default entry with an empty package name. Passing "" makes
        // updateIconPackSummary show the default label.
        String packName = chooserAdapter.entries.get(which).packageName;
        iconPackManager.setIconPack(packName, false);
        updateIconPackSummary();
    }

    public final void updateIconPackSummary() {
        String currentIconPack = iconPackManager.getCurrentPackName();
        // An empty or null name means the default pack. For a named pack the summary is the
        // installed app's label.
        if (TextUtils.isEmpty(currentIconPack)) {
            iconPackPreference.setSummary(R.string.icon_pack_default);
        } else {
            ApplicationInfo appInfo;
            try {
                appInfo = requireContext().getPackageManager().getApplicationInfo(
                        currentIconPack, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
                appInfo = null;
            }
            // If the package is no longer installed, the previous summary is left as it was.
            if (appInfo != null) {
                iconPackPreference.setSummary(requireContext().getPackageManager().getApplicationLabel(appInfo).toString());
            }
        }
    }

    public boolean onIconPackPreferenceClicked(Preference preference) {
        showIconPackChooser();
        return true;
    }

    /**
     * Like onColorModeChanged, this reads the new switch state from newValue because the switch
     * has not yet stored it. Turning the back shape off hides the colour mode, the colour entry
     * and, below O, the override shape entry.
     */
    public boolean onBackShapeToggled(ListPreference colorModePref, Preference overrideShapePref, Preference preference, Object newValue) {
        iconPackManager.invalidateCache();
        colorModePref.setVisible((Boolean) newValue);
        colorPreference.setVisible(
                (Boolean) newValue && colorModePref.getValue().equals("static"));
        if (!Utilities.isAtLeastO) {
            overrideShapePref.setVisible((Boolean) newValue);
        }
        return true;
    }

    /**
     * The picker starts from the stored colour, with alpha hidden. Wallpaper presets supply the
     * preset source when available, and the label switches to material colours when colorPresets
     * is null. The result arrives in onColorSelected. It returns false, so the click is not
     * reported as consumed.
     */
    public boolean showShapeColorPicker(Preference preference) {
        ColorPickerDialogs.ColorPickerDialogBuilder builder = new ColorPickerDialogs.ColorPickerDialogBuilder(
                requireContext(), R.string.icon_shape_color_mode_color_title);
        builder.titleResId = R.string.custom_drawer_background_title;
        builder.showAlpha = false;
        builder.initialColor = App.getSharedPrefs().getInt("pref_draw_icon_shape_color_mode_color", -1);
        builder.showPresets = false;
        builder.presets = colorPresets;
        builder.presetColors = null;
        builder.presetButtonTextRes = colorPresets != null ? R.string.preset_button_wallpaper :
                R.string.preset_button_material_colors;
        // The tag combines this class's simple name and the preference key. onColorSelected
        // ignores it, because this screen has only one colour picker.
        builder.dialogTag =
                IconographyPreferenceFragment.class.getSimpleName()
                        + "|pref_draw_icon_shape_color_mode_color";
        builder.show(getHostActivity());
        return false;
    }

    @Override
    public void onColorSelected(String dialogTag, int color) {
        updateColorPreview(color);
    }

    /**
     * Shows the dot size seekbar only while the custom size switch is on. It returns true so the
     * switch stores the new value.
     */
    public static boolean onDotSizeToggled(SeekbarPreference dotSizeSeekbar,
            Preference preference, Object newValue) {
        dotSizeSeekbar.setVisible((Boolean) newValue);
        return true;
    }

    /**
     * Explains that notification access is missing. The positive button opens the system
     * notification listener settings.
     */
    public static class NotificationAccessDialogFragment extends AppCompatDialogFragment implements
            DialogInterface.OnClickListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = requireContext();
            // The app name is formatted into the message so it names this launcher.
            String message = context.getString(R.string.msg_missing_notification_access,
                    context.getString(R.string.derived_app_name));
            AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(context);
            builder.setTitle(R.string.title_missing_notification_access);
            builder.params.mMessage = message;
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(R.string.title_change_settings, this);
            return builder.create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Below API 22 the button only dismisses the dialog. The fragment args key holds the
            // flattened listener component, which the settings screen can use to scroll to this
            // launcher's entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Context context = requireContext();
                ComponentName cn = new ComponentName(context, NotificationListener.class);
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(":settings:fragment_args_key", cn.flattenToString());
                context.startActivity(intent);
            }
        }
    }

    /**
     * List adapter for the icon pack chooser. The rows are the installed packs sorted by label,
     * with a default entry always first.
     */
    public static class IconPackAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public ArrayList<IconPackManager.IconPackEntry> entries;
        public String currentPackage;

        /**
         * The default entry is inserted after sorting, so it stays at index 0 whatever its label.
         * Its icon comes from the com.android.systemui package, or the launcher's own icon if that
         * package is not found.
         */
        public IconPackAdapter(Context context, Map<String, IconPackManager.IconPackEntry> availablePackages) {
            inflater = LayoutInflater.from(context);

            entries = new ArrayList<>(availablePackages.values());
            Collections.sort(entries, IconPackAdapter::compareByLabel);

            IconPackManager ipm = LauncherAppState.INSTANCE.getIconPackManager();
            Resources res = context.getResources();

            Drawable defaultIcon;
            PackageManager pm = context.getPackageManager();
            try {
                defaultIcon = pm.getApplicationIcon("com.android.systemui");
            } catch (PackageManager.NameNotFoundException e) {
                defaultIcon = res.getDrawable(R.mipmap.ic_launcher);
            }

            // Add default icon pack entry
            entries.add(0, new IconPackManager.IconPackEntry(res.getString(R.string.icon_pack_default),
                    defaultIcon, ""));
            // The current pack is read once here, so the radio marks show the selection as it was
            // when the dialog opened.
            currentPackage = ipm.getCurrentPackName();
        }

        public static int compareByLabel(IconPackManager.IconPackEntry lhs,
                IconPackManager.IconPackEntry rhs) {
            // Case-insensitive label order, so "Alpha" and "alpha" sort as equal.
            return lhs.label.toString().compareToIgnoreCase(rhs.label.toString());
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the package name, so the default entry's item is the empty string.
            return entries.get(position).packageName;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is passed. Reused rows have every field
            // set again below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.calendar_chooser, null);
            }

            // The radio is checked when the entry's package equals the current pack. An empty
            // current pack therefore marks the default entry.
            IconPackManager.IconPackEntry entry = entries.get(position);
            ((TextView) convertView.findViewById(R.id.title)).setText(entry.label);
            ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(entry.icon);
            ((RadioButton) convertView.findViewById(R.id.radio)).setChecked(
                    entry.packageName.equals(currentPackage)
            );

            return convertView;
        }
    }

    /**
     * Reacts to changes in the badging setting by checking whether this launcher's notification
     * listener is enabled. It then enables or disables the badge controls and changes the badge
     * entry's summary, widget and click behaviour.
     */
    public static class BadgingNotificationObserver extends SettingsObservers.SettingsObserver
            implements Preference.OnPreferenceClickListener {

        /**
         * Starts true and is recomputed only while the setting is enabled. When the setting is off
         * it keeps its last value.
         */
        public boolean accessGranted = true;

        public final ContentResolver resolver;
        public final FragmentManager fragmentManager;
        public final ButtonPreference badgePreference;
        public final SwitchPreference dotSizeSwitch;
        public final Preference badgeStylePreference;
        public final Preference badgePlacementPreference;
        public final SeekbarPreference dotSizeSeekbar;

        public BadgingNotificationObserver(
                ButtonPreference badgePreference, SwitchPreference dotSizeSwitch,
                SeekbarPreference dotSizeSeekbar, Preference badgePlacementPreference,
                Preference badgeStylePreference, ContentResolver contentResolver,
                FragmentManager fragmentManager) {
            super(contentResolver);

            this.badgePreference = badgePreference;
            this.dotSizeSwitch = dotSizeSwitch;
            this.dotSizeSeekbar = dotSizeSeekbar;
            this.badgePlacementPreference = badgePlacementPreference;
            this.badgeStylePreference = badgeStylePreference;
            this.resolver = contentResolver;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // On O and later this runs only when access is missing, because onSettingChanged
            // removes the listener otherwise, and it always shows the explanation dialog. Below O
            // with access granted, it opens the listener settings directly.
            if (Utilities.isAtLeastO || !accessGranted) {
                new NotificationAccessDialogFragment().show(
                        fragmentManager, "notification_access");
            } else {
                ComponentName cn = new ComponentName(
                        preference.getContext(), NotificationListener.class);
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(":settings:fragment_args_key", cn.flattenToString());
                preference.getContext().startActivity(intent);
            }
            return true;
        }

        @Override
        public void onSettingChanged(boolean enabled) {
            // Summary choice: off gives the "off" text, on with access gives the "on" text, and on
            // without access gives the missing-access title.
            int summary = enabled ? R.string.icon_badging_desc_on : R.string.icon_badging_desc_off;
            if (enabled) {
                String enabledListeners = Settings.Secure.getString(resolver,
                        "enabled_notification_listeners");
                ComponentName myListener = new ComponentName(badgePreference.getContext(),
                        NotificationListener.class);
                // The secure setting lists the enabled listener components. A match on either the
                // full or the short flattened name of NotificationListener counts as granted. A
                // null setting counts as not granted.
                accessGranted = enabledListeners != null
                        && (enabledListeners.contains(myListener.flattenToString())
                        || enabledListeners.contains(myListener.flattenToShortString()));
                if (!accessGranted) {
                    summary = R.string.title_missing_notification_access;
                }
            }
            badgePlacementPreference.setEnabled(accessGranted);
            badgeStylePreference.setEnabled(accessGranted);
            // The badge button's widget is shown only while access is missing. The notification
            // fires only on an actual change.
            boolean showWidget = !accessGranted;
            if (badgePreference.widgetVisible != showWidget) {
                badgePreference.widgetVisible = showWidget;
                badgePreference.notifyWidgetChanged();
            }
            // The click handler is removed only when access is granted on O or later. In every
            // other case this observer handles the click.
            badgePreference.setOnPreferenceClickListener(
                    accessGranted && Utilities.isAtLeastO ? null : this);
            badgePreference.setSummary(summary);
            // The dot size controls follow the same access state as the placement and style
            // entries.
            dotSizeSwitch.setEnabled(accessGranted);
            dotSizeSeekbar.setEnabled(accessGranted);
        }
    }
}
