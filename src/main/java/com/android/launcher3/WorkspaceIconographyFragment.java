/*
 * Builds the workspace icon settings screen from XML and keeps its rows consistent. The custom
 * icon text switch gates the text switch and the icon size, and the other text rows need both
 * switches on. The custom color toggle adds or removes the color picker row from its category. The
 * picker's color is shown as a hex summary and saved, and the sliders start at the stored scales
 * as percentages. onCreate tags the bundle with this class's name before the superclass runs.
 */
package com.android.launcher3;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.views.ColorPickerPreference;
import projekt.launcher.views.SeekbarPreference;

/**
 * The workspace icon appearance settings screen.
 */
public class WorkspaceIconographyFragment extends IconPreviewFragment {

    /**
     * These rows are tinted at the end of onCreatePreferences; keys absent from the screen are
     * skipped.
     */
    public static final String[] ICON_TEXT_PREF_KEYS = new String[]{
            "pref_enable_workspace_icon_text",
            "pref_custom_workspace_icon_text_scale",
            "pref_custom_workspace_icon_text_color",
            "pref_custom_workspace_icon_text_color_toggle",
            "pref_enable_icon_text_shadow",
            "pref_enable_icon_multiple_lines_workspace",
            "pref_enable_icon_multiple_lines_folder"
    };

    /**
     * Assigned in onCreatePreferences, which must run before setTextColor, onTextColorClicked or
     * the toggle handlers use it.
     */
    public ColorPickerPreference textColorPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.workspace_iconography_fragment);

        // Set up workspace icon text color preference
        textColorPreference = findPreference("pref_custom_workspace_icon_text_color");
        // Returning false from the click listener leaves the click unhandled, so normal preference
        // handling still runs.
        textColorPreference.setOnPreferenceClickListener(this::onTextColorClicked);
        // Shows the stored color and writes it straight back to the preferences.
        setTextColor(iconSettings.getCustomWorkspaceIconTextColor());

        // Hide color picker if custom workspace icon text color is disabled
        PreferenceCategory workspaceIcon = findPreference("workspace_icon");
        SwitchPreference customColorToggle = findPreference("pref_custom_workspace_icon_text_color_toggle");
        customColorToggle.setOnPreferenceChangeListener((pref, newValue) -> onCustomColorToggled(workspaceIcon, pref, newValue));
        // Starting visibility follows the stored toggle, which defaults to hidden when it was
        // never set.
        if (iconSettings.prefs.getBoolean("pref_custom_workspace_icon_text_color_toggle", false)) {
            workspaceIcon.addPreference(textColorPreference);
        } else {
            workspaceIcon.removePreference(textColorPreference);
        }

        SeekbarPreference iconSize = findPreference("pref_custom_workspace_icon_size");
        // Stored scales are fractions and the slider works in percent: 1.25 becomes 125, and the
        // cast truncates, so 0.999 becomes 99.
        iconSize.progress =
                (int) (iconSettings.getCustomWorkspaceIconScale() * 100);

        SwitchPreference shadow = findPreference("pref_enable_icon_text_shadow");

        SeekbarPreference textSize = findPreference("pref_custom_workspace_icon_text_scale");
        textSize.progress =
                (int) (iconSettings.getCustomWorkspaceIconTextScale() * 100);

        Preference multiLine = findPreference("pref_enable_icon_multiple_lines_workspace");

        SwitchPreference textEnable = findPreference("pref_enable_workspace_icon_text");
        // For a switch, the click toggles its checked state before this listener runs, so
        // isChecked already reads the new value.
        textEnable.setOnPreferenceClickListener(pref -> updateMultiLinePreferences(
                textEnable, textSize, shadow, multiLine, customColorToggle, pref));

        SwitchPreference customIconText = findPreference("pref_enable_custom_workspace_icon_text_color");
        customIconText.setOnPreferenceClickListener(pref -> updateIconTextPreferences(
                textEnable, customIconText, iconSize, textSize, shadow, multiLine, customColorToggle, pref));

        // Applies the same enable rules as the click handlers, so the screen is consistent before
        // any click.
        textEnable.setEnabled(customIconText.isChecked());
        iconSize.setEnabled(customIconText.isChecked());
        shadow.setEnabled(textEnable.isChecked() && customIconText.isChecked());
        textColorPreference.setEnabled(textEnable.isChecked() && customIconText.isChecked());
        textSize.setEnabled(textEnable.isChecked() && customIconText.isChecked());
        multiLine.setEnabled(textEnable.isChecked() && customIconText.isChecked());
        customColorToggle.setEnabled(customIconText.isChecked() && textEnable.isChecked());
        if (this.textColorPreference != null) {
            this.textColorPreference.setEnabled(customIconText.isChecked() && textEnable.isChecked());
        }

        LauncherPreferences.getPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        for (String key : ICON_TEXT_PREF_KEYS) {
            Preference preference = findPreference(key);
            if (preference == null) {
                continue;
            }

            FragmentActivity callback = getHostActivity();
            int flags = Utilities.getFlagsMask();
            // Fails when the App is missing; rows of the pro version stay locked until unlocked
            if (App.getInstance() == null) {
                throw new NullPointerException();
            }
            int appFlags = App.getInstance().flags;
            // Each row is tinted according to whether the flags mask equals the app's flags.
            Utilities.tintPreference(callback, preference, flags == appFlags);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is null on first creation, so a new bundle is made to carry the class name.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        // Records the concrete class name before the superclass reads it.
        savedInstanceState.putString(
                "bundle_extending_class", WorkspaceIconographyFragment.class.getSimpleName());
        super.onCreate(savedInstanceState);
    }

    /**
     * Enables the text switch and the icon size when custom icon text is checked, and the other
     * text rows only when both switches are checked. For example, custom on with text off enables
     * just the text switch and the icon size. Returns false so normal click handling continues.
     */
    public boolean updateIconTextPreferences(SwitchPreference textEnable, SwitchPreference customIconText,
                                             SeekbarPreference iconSize, SeekbarPreference textSize,
                                             SwitchPreference shadow, Preference multiLine,
                                             SwitchPreference customColorToggle, Preference preference) {
        textEnable.setEnabled(customIconText.isChecked());
        iconSize.setEnabled(customIconText.isChecked());
        textColorPreference.setEnabled(textEnable.isChecked() && customIconText.isChecked());
        textSize.setEnabled(textEnable.isChecked() && customIconText.isChecked());
        shadow.setEnabled(textEnable.isChecked() && customIconText.isChecked());
        multiLine.setEnabled(textEnable.isChecked() && customIconText.isChecked());
        customColorToggle.setEnabled(customIconText.isChecked() && textEnable.isChecked());

        if (this.textColorPreference != null) {
            this.textColorPreference.setEnabled(customIconText.isChecked() && textEnable.isChecked());
        }

        return false;
    }

    /**
     * Gates the text rows on the text switch alone. customIconText need not be checked here,
     * because the text switch is disabled while custom icon text is off and so takes no clicks.
     */
    public boolean updateMultiLinePreferences(SwitchPreference textEnable, SeekbarPreference textSize,
                                              SwitchPreference shadow, Preference multiLine,
                                              SwitchPreference customColorToggle, Preference preference) {
        textColorPreference.setEnabled(textEnable.isChecked());
        textSize.setEnabled(textEnable.isChecked());
        shadow.setEnabled(textEnable.isChecked());
        multiLine.setEnabled(textEnable.isChecked());
        customColorToggle.setEnabled(textEnable.isChecked());

        if (this.textColorPreference != null) {
            this.textColorPreference.setEnabled(textEnable.isChecked());
        }

        return false;
    }

    public boolean onTextColorClicked(Preference preference) {
        // The dialog opens without presets or alpha and starts at the stored color.
        ColorPickerDialogs.ColorPickerDialogBuilder builder = new ColorPickerDialogs.ColorPickerDialogBuilder(
                requireContext(), R.string.iconography_drawer_text_color_picker);
        builder.titleResId = R.string.iconography_drawer_text_color_picker;
        builder.showPresets = false;
        builder.initialColor = iconSettings.getCustomWorkspaceIconTextColor();
        builder.showAlpha = false;
        // The tag joins the superclass's simple name and a suffix with a vertical bar, giving
        // IconPreviewFragment|workspace_icon_text_color.
        builder.dialogTag = IconPreviewFragment.class.getSimpleName() + "|workspace_icon_text_color";
        builder.show(getHostActivity());
        return false;
    }

    public void setTextColor(int color) {
        // Integer.toHexString gives the ARGB digits, and dropping the first two removes alpha:
        // 0xFF336699 gives FF336699 and the summary #336699.
        String hexColor = Integer.toHexString(color).toUpperCase();

        textColorPreference.setColorSummary("#" + hexColor.substring(2));
        ColorPickerPreference preference = textColorPreference;
        // Notifies the row only when the color actually changes.
        if (color != preference.color) {
            preference.color = color;
            preference.notifyColorChanged();
        }
        // Saves the color on every call, including the first call from onCreatePreferences.
        Logger.savePref(iconSettings.prefs, "editor",
                "pref_custom_workspace_icon_text_color", color);
    }

    public boolean onCustomColorToggled(PreferenceCategory workspaceIcon, Preference preference, Object newValue) {
        // newValue is the switch's new Boolean state; showing the row also re-enables it.
        if ((boolean) newValue) {
            workspaceIcon.addPreference(textColorPreference);
            textColorPreference.setEnabled(true);
        } else {
            workspaceIcon.removePreference(textColorPreference);
        }
        // Returning true accepts the change, so the switch stores its new value.
        return true;
    }
}
