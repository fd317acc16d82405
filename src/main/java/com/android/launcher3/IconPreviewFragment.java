/*
 * Shows a strip of sample app icons above a preference list, so that icon size, label and colour
 * settings can be seen as they change. onCreateView inflates the strip, sizes it from the device
 * profile, and starts LoadAppsTask, which builds AppInfo entries off the main thread and hands
 * them to appInfos on the main thread before randomizeIcons first fills the strip. randomizeIcons
 * and refreshPreviewIcons both build icons with createPreviewIcon, then pick one of four style
 * methods by comparing extendingClassName with the tag constants. onResume and changes to the
 * listed preference keys restyle the icons already shown, and subclasses supply setTextColor for
 * picks from the colour dialog.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.UserHandle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * Each subclass is told apart only by extendingClassName, and this class listens both to shared
 * preference changes and to colour dialog results.
 */
public abstract class IconPreviewFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        ColorPickerDialogs.ColorPickerDialogListener {

    // AppDrawerIconographyFragment shows the app drawer settings and DockIconographyFragment the dock settings
    public static final String appDrawerTag = AppDrawerIconographyFragment.class.getSimpleName();
    /**
     * Each tag is a simple class name, and extendingClassName must equal one of the four for any
     * style method to run. Otherwise icons keep only the default text colour set in
     * createPreviewIcon.
     */
    public static final String dockTag = DockIconographyFragment.class.getSimpleName();
    public static final String workspaceTag = WorkspaceIconographyFragment.class.getSimpleName();
    public static final String folderTag = FolderIconographyFragment.class.getSimpleName();

    /**
     * Read from the config_iconPreviewCellHeightScaleFactor dimen in onCreateView. It scales the
     * strip height, and at half value it scales each icon's width.
     */
    public float cellHeightScale;
    public LinearLayout previewContainer;
    /**
     * Holds the action bar elevation saved in onCreateView while the bar is set to 0. It is given
     * to the strip, then handed back to the bar in onStop and onDestroyView.
     */
    public float previewElevation;
    public Context context;
    public final LauncherPreferences iconSettings = App.getLauncherPrefs();
    public final SharedPreferences sharedPreferences = App.getSharedPrefs();
    /**
     * Filled by LoadAppsTask.onPostExecute and shuffled in place by randomizeIcons, both on the
     * main thread.
     */
    public final List<AppInfo> appInfos = new ArrayList<>();
    /**
     * Replaced in onCreate only when the saved state holds "bundle_extending_class". An empty name
     * matches no tag.
     */
    public String extendingClassName = "";

    // Loads the installed apps used for the preview icons
    public static class LoadAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {
        /**
         * Weak references keep the background task from holding the fragment or the progress view
         * alive, so each get may return null.
         */
        public final WeakReference<IconPreviewFragment> fragmentRef;
        public final WeakReference<View> viewRef;

        public LoadAppsTask(View view, IconPreviewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            viewRef = new WeakReference<>(view);
        }

        @Override
        protected List<AppInfo> doInBackground(Void... voids) {
            // A fresh list is returned rather than writing appInfos, and it stays empty if the
            // fragment was already collected.
            List<AppInfo> loaded = new ArrayList<>();
            IconPreviewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                List<LauncherActivityInfo> apps =
                        Utilities.getLauncherActivities(fragment.getContext());
                // Every entry is built with the calling process's own user handle.
                UserHandle userHandle = android.os.Process.myUserHandle();
                for (LauncherActivityInfo app : apps) {
                    // Uses fragment.context, which onCreateView sets before it executes this task.
                    AppInfo appInfo = new AppInfo(fragment.context, app, userHandle);
                    appInfo.title = app.getLabel();
                    // This runs on the background thread, so the apps are handed to the list
                    // that randomizeIcons shuffles only in onPostExecute, on the main thread.
                    loaded.add(appInfo);
                }
            }

            return loaded;
        }

        @Override
        protected void onPostExecute(List<AppInfo> loaded) {
            View view = viewRef.get();
            if (view != null) {
                // The progress bar is hidden whenever loading ends, even if the fragment is gone.
                view.setVisibility(View.GONE);
            }

            IconPreviewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The loaded apps are kept even when the fragment is detached, but icons are only
                // laid out while it is attached.
                fragment.appInfos.addAll(loaded);
                if (!fragment.detached) {
                    IconPreviewFragment.triggerRandomize(fragment);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached for the task, createPreviewIcon and the style methods.
        context = getContext();

        // The cast assumes the host activity is a SettingsActivity and throws ClassCastException
        // otherwise.
        ActionBar scaleHost = ((SettingsActivity) getActivity()).getPreviewScaleHost();

        if (scaleHost != null) {
            // The bar's elevation is saved and zeroed here, and the saved value is then applied to
            // the strip below.
            previewElevation = scaleHost.getElevation();
            scaleHost.setElevation(0);
        }

        getResources();
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references. getFloat only gives a meaningful value if the resource
        // is stored as a float.
        getResources().getValue(R.dimen.config_iconPreviewCellHeightScaleFactor, typedValue, true);

        cellHeightScale = typedValue.getFloat();

        // Inflate parent preview view
        View previewLayout = inflater.inflate(R.layout.icon_preview_container, null, false);

        TextView previewTitle = previewLayout.findViewById(R.id.icon_preview_text);
        ImageView refreshIcon = previewLayout.findViewById(R.id.icon_randomize_icon);
        // Taps are ignored by onRandomizeClick until the apps have loaded.
        refreshIcon.setOnClickListener(view -> onRandomizeClick(view));
        this.previewContainer = previewLayout.findViewById(R.id.icon_preview_container);

        // Apply accent color to preview title
        int themeAccentColor = ThemeUtils.getThemeColor(context, R.attr.colorAccent);
        previewTitle.setTextColor(themeAccentColor);

        // Apply text color to refresh icon
        refreshIcon.setColorFilter(ThemeUtils.getThemeColor(context,
                android.R.attr.textColorPrimary));

        previewLayout.setElevation(previewElevation);

        ViewGroup rootView =
                (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        DeviceProfile dp = LauncherAppState.INSTANCE.idp.getDeviceProfile(context);

        // For example, an iconSize of 48 px with a scale of 3.0 gives a strip 144 px high. The
        // cast truncates any fraction.
        int iconSize = (int) (dp.iconSize * cellHeightScale);

        ViewGroup.MarginLayoutParams params =
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        iconSize);

        previewLayout.setLayoutParams(params);

        // Start task to load installed apps
        IconPreviewFragment.LoadAppsTask appsTask =
                new IconPreviewFragment.LoadAppsTask(previewLayout.findViewById(R.id.progress_bar), this);
        appsTask.execute();

        // Add the preview view at the top of the fragment
        rootView.addView(previewLayout, 0);

        return rootView;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) { }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh the preview icons
        needsRefresh = true;
        // Restyles icons that may be stale after preferences were changed elsewhere while the
        // fragment was stopped.
        refreshPreviewIcons();
    }

    public final BubbleTextView createPreviewIcon() {
        InvariantDeviceProfile idp = LauncherAppState.INSTANCE.idp;
        DeviceProfile deviceProfile = idp.getDeviceProfile(context);

        int iconSize = deviceProfile.iconSize;
        int cellPadding = deviceProfile.cellPadding;
        // For example, an iconSize of 48 and a cellPadding of 8 give a cellSize of 64, and a
        // cellHeightScale of 3.0 then gives a width of (int)(64 * 1.5) = 96.
        int cellSize = iconSize + (2 * cellPadding);

        // Inflate icon preview
        BubbleTextView previewIcon =
                (BubbleTextView) View.inflate(context, R.layout.icon_preview_icon, null);

        // The default colour is set first, and the style methods may then override it.
        previewIcon.setTextColor(getDefaultTextColor());

        // Apply height and width to BubbleTextView
        LinearLayout.LayoutParams previewIconParams =
                new LinearLayout.LayoutParams((int) (cellSize * (cellHeightScale / 2)),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        previewIcon.setLayoutParams(previewIconParams);

        return previewIcon;
    }

    public final void styleFolderIcon(BubbleTextView icon) {
        // With folder tweaks off, only the colour is reset, and size, text size and visibility
        // stay as created.
        if (!iconSettings.isCustomFolderTweaksEnabled()) {
            icon.setTextColor(getDefaultTextColor());
            return;
        }
        // For example, a scale of 1.2 on a defaultIconSize of 100 gives 120.
        icon.setIconSize((int) (iconSettings.getCustomFolderIconScale() * icon.defaultIconSize));
        boolean textEnabled;
        if (iconSettings.isCustomFolderTweaksEnabled()) {
            textEnabled = iconSettings.prefs.getBoolean("pref_enable_folder_icon_text", true);
        } else {
            textEnabled = true;
        }
        if (textEnabled) {
            // Folder text is scaled from the launcher's folder child text size, not from the
            // icon's own default text size. With no launcher running, the profile comes from idp.
            ProjektLauncher launcher = LauncherAppState.INSTANCE.launcher;
            // The launcher's live profile is preferred, so its folderChildTextSizePx may differ
            // from the one in idp.
            int folderTextSize = (launcher != null ? launcher.getDeviceProfile()
                    : LauncherAppState.INSTANCE.idp.getDeviceProfile(context)).folderChildTextSizePx;
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) (iconSettings.getCustomFolderIconTextScale() * folderTextSize));
            int textColor = iconSettings.getCustomFolderIconTextColor();
            // A stored -1 falls back to the theme default colour.
            icon.setTextColor(textColor == -1 ? getDefaultTextColor() : textColor);
            boolean multiline = iconSettings.isFolderIconMultipleLinesEnabled();
            icon.setSingleLine(!multiline);
            icon.setMaxLines(multiline ? 2 : 1);
        }
        icon.setTextVisibility(textEnabled, true);
        icon.setItemInfo(icon.itemInfo);
    }

    public final void styleAppDrawerIcon(BubbleTextView icon) {
        // Unlike the other three style methods, turning this off also hides the label.
        if (!iconSettings.isCustomIconTextColorEnabled()) {
            icon.setTextColor(getDefaultTextColor());
            icon.setTextVisibility(false, true);
            return;
        }
        icon.setIconSize((int) (iconSettings.getCustomIconScale() * icon.defaultIconSize));
        boolean textEnabled = iconSettings.isDrawerLabelEnabled();
        if (textEnabled) {
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) (iconSettings.getCustomIconTextScale() * icon.defaultTextSize));
            int textColor = iconSettings.getCustomIconTextColor();
            icon.setTextColor(textColor == -1 ? getDefaultTextColor() : textColor);
        }
        icon.setTextVisibility(textEnabled, true);
        icon.setItemInfo(icon.itemInfo);
    }

    public final void styleDockIcon(BubbleTextView icon) {
        if (!iconSettings.isCustomDockIconTextColorEnabled()) {
            icon.setTextColor(getDefaultTextColor());
            return;
        }
        icon.setIconSize((int) (iconSettings.getCustomDockIconScale() * icon.defaultIconSize));
        boolean textEnabled = iconSettings.isDockIconTextEnabled();
        if (textEnabled) {
            // The product is truncated before being stored as a float. For example, 1.25 * 13.0 =
            // 16.25 becomes 16.0.
            float textSize = (int) (iconSettings.getCustomDockIconTextScale() * icon.defaultTextSize);
            boolean multiline = false;
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            int textColor = iconSettings.getCustomDockIconTextColor();
            icon.setTextColor(textColor == -1 ? getDefaultTextColor() : textColor);
            // Having passed the early return, this check holds, so multiline follows
            // "pref_enable_icon_multiple_lines" with a default of false.
            if (iconSettings.isCustomDockIconTextColorEnabled()) {
                multiline = iconSettings.prefs.getBoolean("pref_enable_icon_multiple_lines", false);
            }
            icon.setSingleLine(!multiline);
            icon.setMaxLines(multiline ? 2 : 1);
        }
        icon.setTextVisibility(textEnabled, true);
        icon.setItemInfo(icon.itemInfo);
    }

    public final void styleWorkspaceIcon(BubbleTextView icon) {
        if (!iconSettings.isCustomWorkspaceIconTextColorEnabled()) {
            icon.setTextColor(getDefaultTextColor());
            return;
        }
        icon.setIconSize((int) (iconSettings.getCustomWorkspaceIconScale() * icon.defaultIconSize));
        boolean textEnabled = iconSettings.isWorkspaceIconTextEnabled();
        if (textEnabled) {
            float textSize = (int) (iconSettings.getCustomWorkspaceIconTextScale() * icon.defaultTextSize);
            boolean multiline = false;
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            int textColor = iconSettings.getCustomWorkspaceIconTextColor();
            icon.setTextColor(textColor == -1 ? getDefaultTextColor() : textColor);
            // As in the dock case, this holds after the early return, so the workspace multiline
            // key decides.
            if (iconSettings.isCustomWorkspaceIconTextColorEnabled()) {
                multiline = iconSettings.prefs.getBoolean("pref_enable_icon_multiple_lines_workspace", false);
            }
            icon.setSingleLine(!multiline);
            icon.setMaxLines(multiline ? 2 : 1);
        }
        icon.setTextVisibility(textEnabled, true);
        icon.setItemInfo(icon.itemInfo);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys outside this list leave the icons alone. The same refresh serves every screen, and
        // the restyling is chosen by extendingClassName.
        switch (key) {
            case "pref_enable_custom_workspace_icon_text_color":
            case "pref_enable_custom_icon_text_color":
            case "pref_enable_custom_dock_icon_text_color":
            case "pref_enable_custom_folder_tweaks":
            case "pref_custom_workspace_icon_text_color":
            case "pref_custom_workspace_icon_text_color_toggle":
            case "pref_custom_workspace_icon_text_scale":
            case "pref_custom_workspace_icon_size":
            case "pref_enable_workspace_icon_text":
            case "pref_custom_icon_text_color":
            case "pref_custom_icon_text_color_toggle":
            case "pref_custom_icon_text_scale":
            case "pref_custom_icon_size":
            case "pref_enable_app_drawer_label_label":
            case "pref_custom_dock_icon_text_color":
            case "pref_custom_dock_icon_text_color_toggle":
            case "pref_custom_dock_icon_text_scale":
            case "pref_custom_dock_icon_size":
            case "pref_enable_dock_icon_text":
            case "pref_enable_icon_multiple_lines_workspace":
            case "pref_enable_icon_multiple_lines_folder":
            case "pref_enable_icon_multiple_lines":
            case "pref_custom_folder_icon_size":
            case "pref_custom_folder_icon_text_color":
            case "pref_custom_folder_icon_text_color_toggle":
            case "pref_custom_folder_icon_text_scale":
            case "pref_enable_folder_icon_text":
                refreshPreviewIcons();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name is only overwritten when the key is present, so it otherwise keeps its empty
        // initial value.
        if (savedInstanceState.containsKey("bundle_extending_class")) {
            extendingClassName = savedInstanceState.getString("bundle_extending_class");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The bar elevation is handed back here as well as in onDestroyView, so stopping without
        // destroying the view still restores it.
        ActionBar scaleHost = ((SettingsActivity) getActivity()).getPreviewScaleHost();
        if (scaleHost != null) {
            scaleHost.setElevation(previewElevation);
        }

        needsRefresh = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further preference-driven refreshes once the view is gone.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

        ActionBar scaleHost = ((SettingsActivity) getActivity()).getPreviewScaleHost();
        if (scaleHost != null) {
            scaleHost.setElevation(previewElevation);
        }

        needsRefresh = true;
    }

    public final void refreshPreviewIcons() {
        // Does nothing until the superclass has a root view.
        if (rootView != null) {
            LinearLayout previewContainer =
                    rootView.findViewById(R.id.icon_preview_container);
            // The count is read once. Each swap removes one child and adds one at the same index,
            // so the count and positions stay fixed throughout the loop.
            int childCount = previewContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = previewContainer.getChildAt(i);
                if (child instanceof BubbleTextView) {
                    BubbleTextView existingIcon = (BubbleTextView) child;
                    // The new icon copies the text, item info and content description from the old
                    // one instead of drawing from appInfos, so the same apps stay shown.
                    BubbleTextView refreshedIcon = createPreviewIcon();
                    refreshedIcon.setText(existingIcon.getText());
                    refreshedIcon.setItemInfo(existingIcon.itemInfo);
                    refreshedIcon.setContentDescription(existingIcon.getContentDescription());

                    // All Apps Drawer
                    if (extendingClassName != null) {
                        if (appDrawerTag.equals(extendingClassName)) {
                            styleAppDrawerIcon(refreshedIcon);
                        } else if (dockTag.equals(extendingClassName)) {
                            // Dock
                            styleDockIcon(refreshedIcon);
                        } else if (workspaceTag.equals(extendingClassName)) {
                            // Workspace
                            styleWorkspaceIcon(refreshedIcon);
                        } else if (folderTag.equals(extendingClassName)) {
                            // Folder
                            styleFolderIcon(refreshedIcon);
                        }
                    }
                    refreshedIcon.setItemInfo(refreshedIcon.itemInfo);

                    previewContainer.removeView(existingIcon);
                    // Inserting at i keeps the order. Children that are not a BubbleTextView are
                    // left in place.
                    previewContainer.addView(refreshedIcon, i);
                }
            }
        }
    }

    /**
     * Runs as the end action of a fade-out and adds the new icon at the end of the container, not
     * at the old icon's index.
     */
    public void replacePreviewView(final View existingIcon, final BubbleTextView refreshedIcon) {
        // Swap in the newly-styled icon and fade it in
        previewContainer.removeView(existingIcon);
        previewContainer.addView(refreshedIcon);
        // The new icon starts at alpha 0, as set in randomizeIcons.
        refreshedIcon.animate().alpha(1f).setDuration(250).start();
    }

    public void onRandomizeClick(View view) {
        // Until the apps are loaded there is nothing to shuffle
        if (!appInfos.isEmpty()) {
            randomizeIcons();
        }
    }

    // Randomize icons when a preview icon is clicked
    public void onRandomizeButtonClick(View view) {
        // No emptiness check is made here, since this listener is only set on icons built from
        // loaded apps.
        randomizeIcons();
    }

    public static void triggerRandomize(IconPreviewFragment fragment) {
        fragment.randomizeIcons();
    }

    public final void randomizeIcons() {
        // Shuffle app info list
        Collections.shuffle(appInfos);

        // Randomize and apply app icons & titles to previews
        IconCache iconCache = LauncherAppState.INSTANCE.getIconCache();

        // Read once before any change. It is zero on the first call, so icons are added directly,
        // and on later calls child i is faded out and replaced.
        int childCount = previewContainer.getChildCount();

        for (int i = 0; i < 4; ++i) {
            final AppInfo appInfo = appInfos.get(i);

            final BubbleTextView previewIcon = createPreviewIcon();
            previewIcon.setAlpha(0f);

            if (appInfo.iconBitmap == null) {
                // The bitmap is fetched from the icon cache once and kept on the AppInfo for later
                // shuffles.
                appInfo.iconBitmap = IconCache.createIconBitmap(iconCache.getIcon(appInfo.componentName));
            }

            previewIcon.applyFromAppInfo(appInfo);
            // Tapping a sample icon reshuffles all four.
            previewIcon.setOnClickListener(view -> onRandomizeButtonClick(view));

            // All Apps Drawer
            if (extendingClassName != null) {
                if (appDrawerTag.equals(extendingClassName)) {
                    styleAppDrawerIcon(previewIcon);
                } else if (dockTag.equals(extendingClassName)) {
                    // Dock
                    styleDockIcon(previewIcon);
                } else if (workspaceTag.equals(extendingClassName)) {
                    // Workspace
                    styleWorkspaceIcon(previewIcon);
                } else if (folderTag.equals(extendingClassName)) {
                    // Folder
                    styleFolderIcon(previewIcon);
                }
            }

            // Fading out previous icon, then fading in newly-styled icon
            if (childCount > 0) {
                // The fade-out and swap are asynchronous, so the container changes only after 250
                // ms.
                View icon = previewContainer.getChildAt(i);
                icon.animate()
                        .alpha(0f)
                        .setDuration(250)
                        .withEndAction(() -> replacePreviewView(icon, previewIcon))
                        .start();
            } else {
                previewContainer.addView(previewIcon);
                previewIcon.animate().alpha(1f).setDuration(250).start();
            }
        }
    }

    /**
     * Each screen shows the picked colour on its text colour row and stores it.
     */
    public abstract void setTextColor(int color);

    @Override
    public void onColorSelected(String dialogTag, int color) {
        // The dialog tag is ignored, so every pick goes to the subclass's setTextColor.
        setTextColor(color);
    }

    public final int getDefaultTextColor() {
        // A light theme uses the dark workspace text colour resource.
        if (ThemeUtils.getThemeMode(getContext()) == ThemeMode.LIGHT) {
            return getResources().getColor(R.color.workspace_text_color_dark);
        } else {
            LauncherAppState appState = LauncherAppState.INSTANCE;
            if (appState != null) {
                ProjektLauncher launcher = appState.launcher;
                if (launcher != null) {
                    return ThemeUtils.getThemeColor(
                            launcher, R.attr.workspaceTextColor);
                }
            }
        }

        // Reached in a non-light theme with no launcher instance. 0 as an ARGB colour is fully
        // transparent.
        return 0;
    }
}
