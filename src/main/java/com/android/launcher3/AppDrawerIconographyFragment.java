/*
 * Builds the app drawer icon settings screen from an XML resource. It fills the text colour picker
 * and the icon and label size seekbars from iconSettings, then wires listeners that enable,
 * disable, add or remove the dependent rows. The text colour row is shown only while the colour
 * toggle is on: at first from the stored value, later through onColorToggleChanged. A colour pick
 * goes through a dialog, and setTextColor updates the row and saves the value. textColorPreference
 * is set in onCreatePreferences, so the other methods rely on that having run first.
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
 * Settings screen for app drawer icon and label options. The text colour picker is added to or
 * removed from the "drawer_icon" category depending on whether the colour toggle is on.
 */
public class AppDrawerIconographyFragment extends IconPreviewFragment {

    /**
     * Keys that the loop at the end of onCreatePreferences tints; a key with no matching row on
     * the screen is skipped.
     */
    public static final String[] ICON_PREF_KEYS = {
        "pref_enable_app_drawer_label_label",
        "pref_custom_icon_text_scale",
        "pref_custom_icon_text_color",
        "pref_custom_icon_text_color_toggle",
        "pref_enable_icon_multiple_lines"
    };

    /**
     * Assigned in onCreatePreferences and dereferenced without a check by setTextColor and both
     * enable-state methods.
     */
    public ColorPickerPreference textColorPreference;

    /**
     * toHexString has no leading zeros, so an opaque colour such as 0xFF3366CC gives "FF3366CC",
     * and substring(2) drops the alpha pair to show "#3366CC".
     */
    public void setTextColor(final int color) {
        final String hexColor = Integer.toHexString(color).toUpperCase();
        textColorPreference.setColorSummary('#' + hexColor.substring(2));
        ColorPickerPreference preference = textColorPreference;
        // The picker is notified only when the colour differs from the one it already holds.
        if (color != preference.color) {
            preference.color = color;
            preference.notifyColorChanged();
        }
        // Saves on every call, even when the colour did not change.
        Logger.savePref(iconSettings.prefs, "editor",
                "pref_custom_icon_text_color", color);
    }

    /**
     * Change listener for the colour toggle: true adds the colour row back and re-enables it,
     * false removes it. Returning true lets the switch keep the new value.
     */
    public boolean onColorToggleChanged(PreferenceCategory category,
            Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            category.addPreference(textColorPreference);
            textColorPreference.setEnabled(true);
        } else {
            category.removePreference(textColorPreference);
        }
        return true;
    }

    /**
     * Click listener for the label switch. The switch has already flipped when this runs, so
     * isChecked gives its new state, which enables or disables every label option. Returning false
     * lets the normal click handling go on.
     */
    public boolean updateIconTextPrefsEnabled(SwitchPreference labelToggle,
            SeekbarPreference labelTextSize, Preference multilineLabel,
            SwitchPreference customColorToggle, Preference preference) {
        textColorPreference.setEnabled(labelToggle.isChecked());
        labelTextSize.setEnabled(labelToggle.isChecked());
        multilineLabel.setEnabled(labelToggle.isChecked());
        customColorToggle.setEnabled(labelToggle.isChecked());
        if (textColorPreference != null) {
            textColorPreference.setEnabled(labelToggle.isChecked());
        }
        return false;
    }

    /**
     * The label toggle and icon size depend only on enableCustom. Every label-related option needs
     * both enableCustom and labelToggle to be checked.
     */
    public boolean updateIconPrefsEnabled(SwitchPreference labelToggle,
            SwitchPreference enableCustom, SeekbarPreference iconSize,
            SeekbarPreference labelTextSize, Preference multilineLabel,
            SwitchPreference customColorToggle, Preference preference) {
        labelToggle.setEnabled(enableCustom.isChecked());
        iconSize.setEnabled(enableCustom.isChecked());
        // For example, with enableCustom on and labelToggle off, labelToggle and iconSize are
        // enabled while the colour, text size, multiline and colour-toggle rows are disabled.
        textColorPreference.setEnabled(labelToggle.isChecked() && enableCustom.isChecked());
        labelTextSize.setEnabled(labelToggle.isChecked() && enableCustom.isChecked());
        multilineLabel.setEnabled(labelToggle.isChecked() && enableCustom.isChecked());
        customColorToggle.setEnabled(enableCustom.isChecked() && labelToggle.isChecked());
        if (textColorPreference != null) {
            textColorPreference
                    .setEnabled(enableCustom.isChecked() && labelToggle.isChecked());
        }
        return false;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come first: every findPreference below looks up rows that this resource inflates.
        addPreferencesFromResource(R.xml.appdrawer_iconography_fragment);
        PreferenceCategory drawerIcon;
        SwitchPreference customColorToggle;
        SeekbarPreference labelTextSize;
        SwitchPreference labelToggle;
        SeekbarPreference iconSize;
        Preference multilineLabel;
        SwitchPreference enableCustom;
        textColorPreference = (ColorPickerPreference) findPreference(
                "pref_custom_icon_text_color"
        );
        textColorPreference.setOnPreferenceClickListener(
                this::onTextColorPreferenceClick);
        // Shows the stored text colour and writes it back to the preferences as well.
        setTextColor(
                iconSettings.getCustomIconTextColor());
        drawerIcon = findPreference("drawer_icon");
        customColorToggle = findPreference("pref_custom_icon_text_color_toggle");
        customColorToggle
                .setOnPreferenceChangeListener(
                        (p, v) -> onColorToggleChanged(
                                drawerIcon, p, v));
        // A toggle never saved reads as false, so the colour row starts hidden.
        if (!iconSettings.prefs.getBoolean("pref_custom_icon_text_color_toggle", false)) {
            drawerIcon.removePreference(textColorPreference);
        } else {
            drawerIcon.addPreference(textColorPreference);
        }
        iconSize = (SeekbarPreference) findPreference("pref_custom_icon_size");
        // Seekbars work in percent: a scale of 1.25 gives 125, and the int cast truncates, so
        // 0.999 gives 99.
        iconSize.progress =
                (int) (iconSettings.getCustomIconScale() * 100);
        labelTextSize = (SeekbarPreference) findPreference("pref_custom_icon_text_scale");
        labelTextSize.progress =
                (int) (iconSettings.getCustomIconTextScale() * 100);
        multilineLabel = findPreference("pref_enable_icon_multiple_lines");
        labelToggle = findPreference("pref_enable_app_drawer_label_label");
        // The lambdas capture the local preferences, so each local is assigned only once before
        // this point.
        labelToggle.setOnPreferenceClickListener(
                p -> updateIconTextPrefsEnabled(
                        labelToggle, labelTextSize, multilineLabel,
                        customColorToggle, p));
        enableCustom = findPreference("pref_enable_custom_icon_text_color");
        enableCustom.setOnPreferenceClickListener(
                p -> updateIconPrefsEnabled(labelToggle,
                        enableCustom, iconSize, labelTextSize,
                        multilineLabel, customColorToggle, p));
        // Sets the initial enabled state from the current switch values. enableCustom gates
        // everything, and the label options also need labelToggle.
        labelToggle.setEnabled(enableCustom.isChecked());
        iconSize.setEnabled(enableCustom.isChecked());
        textColorPreference.setEnabled(labelToggle.isChecked() && enableCustom.isChecked());
        labelTextSize.setEnabled(labelToggle.isChecked() && enableCustom.isChecked());
        multilineLabel.setEnabled(labelToggle.isChecked() && enableCustom.isChecked());
        customColorToggle
                .setEnabled(enableCustom.isChecked() && labelToggle.isChecked());
        if (textColorPreference != null) {
            textColorPreference
                    .setEnabled(enableCustom.isChecked() && labelToggle.isChecked());
        }
        (LauncherPreferences.getPreferences(
                requireContext())).registerOnSharedPreferenceChangeListener(this);
        // Tints each listed row. The third argument is true only when the flags mask equals the
        // App's flags.
        for (String key : ICON_PREF_KEYS) {
            Preference preference = findPreference(key);
            if (preference != null) {
                FragmentActivity updateCallback = getHostActivity();
                int version = Utilities.getFlagsMask();
                // "throw null" raises a NullPointerException when the App has not been set up.
                if (App.getInstance() == null) {
                    throw null;
                }
                // Rows of the pro version stay locked until the unlock flags are set
                int flags = App.getInstance().flags;
                Utilities.tintPreference(updateCallback, preference, version == flags);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On first creation there is no saved state, so an empty Bundle is made to carry the class
        // name to the superclass.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        // Records this fragment's simple class name before the superclass reads it.
        savedInstanceState.putString("bundle_extending_class", AppDrawerIconographyFragment.class.getSimpleName());
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens a colour dialog without alpha or presets, seeded with the stored text colour.
     * Returning false leaves the click unhandled for any further handling.
     */
    public boolean onTextColorPreferenceClick(Preference preference) {
        ColorPickerDialogs.ColorPickerDialogBuilder builder = new ColorPickerDialogs.ColorPickerDialogBuilder(
                requireContext(), R.string.iconography_drawer_text_color_picker);
        builder.titleResId = R.string.iconography_drawer_text_color_picker;
        builder.showAlpha = false;
        builder.initialColor =
                iconSettings.getCustomIconTextColor();
        builder.showPresets = false;
        // The tag reads "IconPreviewFragment|app_drawer_icon_text_color".
        builder.dialogTag = IconPreviewFragment.class.getSimpleName() + "|app_drawer_icon_text_color";
        builder.show(getHostActivity());
        return false;
    }
}
