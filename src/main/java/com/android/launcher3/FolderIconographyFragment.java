/*
 * Builds the folder icon settings screen from an XML resource and wires its switches, sliders and
 * text color picker to the stored icon settings. onCreatePreferences must run first: it looks up
 * textColorPreference, which setTextColor and the update handlers dereference, and sets the
 * starting enabled state and visibility of each row. Click listeners on the tweaks and text
 * switches later recompute which rows are enabled, and the color toggle adds or removes the color
 * row from its category. setTextColor updates the color row's summary and value and persists the
 * color.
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

public class FolderIconographyFragment extends IconPreviewFragment {
    /**
     * Rows tinted by the loop at the end of onCreatePreferences; a key with no matching row is
     * skipped.
     */
    public static final String[] textPreferenceKeys = {
            "pref_enable_folder_icon_text",
            "pref_custom_folder_icon_text_scale",
            "pref_custom_folder_icon_text_color",
            "pref_custom_folder_icon_text_color_toggle"
    };
    /**
     * Set in onCreatePreferences and then added to or removed from the folder_icon category, so it
     * may be off screen while still referenced.
     */
    public ColorPickerPreference textColorPreference;

    public void setTextColor(int newColor) {
        // Stores the color as "#RRGGBB" by dropping the first two of its eight hex digits, e.g.
        // 0xFF112233 gives "#112233" and 0x05112233 the same.
        String hexUpper = String.format("%08X", newColor);
        this.textColorPreference.setColorSummary("#" + hexUpper.substring(2));
        ColorPickerPreference colorPickerPreference = this.textColorPreference;
        // Notifies only on a real change, so calling this with the current color just refreshes
        // the summary and saves.
        if (newColor != colorPickerPreference.color) {
            colorPickerPreference.color = newColor;
            colorPickerPreference.notifyColorChanged();
        }
        // Persists under the same key the color row uses.
        Logger.savePref(iconSettings.prefs, "editor", "pref_custom_folder_icon_text_color", newColor);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.folder_iconography_fragment);
        // Must be found before setTextColor below, which dereferences this field.
        this.textColorPreference = (ColorPickerPreference) findPreference("pref_custom_folder_icon_text_color");
        this.textColorPreference.setOnPreferenceClickListener(this::onTextColorClicked);
        setTextColor(iconSettings.getCustomFolderIconTextColor());
        PreferenceCategory folderIcon = (PreferenceCategory) findPreference("folder_icon");
        SwitchPreference customColorToggle = (SwitchPreference) findPreference("pref_custom_folder_icon_text_color_toggle");
        customColorToggle.setOnPreferenceChangeListener((p, v) -> updateTextColorPrefVisibility(folderIcon, p, v));
        // Initial visibility follows the stored toggle, which counts as off when never saved; the
        // listener above handles later changes.
        if (iconSettings.prefs.getBoolean("pref_custom_folder_icon_text_color_toggle", false)) {
            folderIcon.addPreference(this.textColorPreference);
        } else {
            folderIcon.removePreference(this.textColorPreference);
        }
        SeekbarPreference iconSize = (SeekbarPreference) findPreference("pref_custom_folder_icon_size");
        // Scales to a percent and truncates, e.g. a scale of 1.0 gives progress 100 and 0.857
        // gives 85.
        iconSize.progress = (int) (iconSettings.getCustomFolderIconScale() * 100.0f);
        SeekbarPreference textSize = (SeekbarPreference) findPreference("pref_custom_folder_icon_text_scale");
        textSize.progress = (int) (iconSettings.getCustomFolderIconTextScale() * 100.0f);
        Preference multipleLines = findPreference("pref_enable_icon_multiple_lines_folder");
        SwitchPreference enableText = (SwitchPreference) findPreference("pref_enable_folder_icon_text");
        enableText.setOnPreferenceClickListener(p -> updateTextPreferenceStates(enableText, customColorToggle, textSize, multipleLines, p));
        SwitchPreference enableTweaks = (SwitchPreference) findPreference("pref_enable_custom_folder_tweaks");
        enableTweaks.setOnPreferenceClickListener(p -> updateDependentPreferences(enableText, enableTweaks, iconSize, textSize, multipleLines, customColorToggle, p));
        // Same gating as updateDependentPreferences, applied once at startup; e.g. tweaks on and
        // text off enables only the text switch and icon size.
        enableText.setEnabled(enableTweaks.isChecked());
        iconSize.setEnabled(enableTweaks.isChecked());
        this.textColorPreference.setEnabled(enableText.isChecked() && enableTweaks.isChecked());
        textSize.setEnabled(enableText.isChecked() && enableTweaks.isChecked());
        multipleLines.setEnabled(enableText.isChecked() && enableTweaks.isChecked());
        customColorToggle.setEnabled(enableTweaks.isChecked() && enableText.isChecked());
        ColorPickerPreference colorPickerPreference = this.textColorPreference;
        if (colorPickerPreference != null) {
            colorPickerPreference.setEnabled(enableTweaks.isChecked() && enableText.isChecked());
        }
        // Registers this fragment for changes to the launcher's shared preferences.
        LauncherPreferences.getPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
        for (String str2 : textPreferenceKeys) {
            Preference findPreference2 = findPreference(str2);
            if (findPreference2 != null) {
                FragmentActivity createUpdateCallback = getHostActivity();
                // The third argument to tintPreference is true only when the mask equals the app
                // flags exactly; any differing bit counts as a mismatch.
                int flagsMask = Utilities.getFlagsMask();
                // Fails before any flag read if the app instance is missing.
                if (App.getInstance() == null) {
                    throw new NullPointerException();
                }
                // Rows of the pro version stay locked until the unlock flags are set
                int flags = App.getInstance().flags;
                Utilities.tintPreference(createUpdateCallback, findPreference2, flagsMask == flags);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh bundle is created when there is no saved state so the class name can always be
        // handed to the superclass.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        // The superclass receives the simple name, here FolderIconographyFragment, under
        // bundle_extending_class, also when restoring from saved state.
        savedInstanceState.putString("bundle_extending_class", FolderIconographyFragment.class.getSimpleName());
        super.onCreate(savedInstanceState);
    }

    public boolean onTextColorClicked(Preference preference) {
        ColorPickerDialogs.ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogs.ColorPickerDialogBuilder(getContext(), R.string.iconography_drawer_text_color_picker);
        colorPickerDialogBuilder.titleResId = R.string.iconography_drawer_text_color_picker;
        colorPickerDialogBuilder.showPresets = false;
        // The dialog opens on the stored color rather than the row's current value.
        colorPickerDialogBuilder.initialColor = iconSettings.getCustomFolderIconTextColor();
        colorPickerDialogBuilder.showPreview = false;
        // The tag comes out as IconPreviewFragment|folder_icon_text_color, which identifies this
        // picker by string.
        colorPickerDialogBuilder.dialogTag = IconPreviewFragment.class.getSimpleName() + "|folder_icon_text_color";
        colorPickerDialogBuilder.show(getHostActivity());
        // Returning false leaves the preference's default click handling in place.
        return false;
    }

    /**
     * newValue must be a non-null Boolean, otherwise the cast or unboxing throws. Returns true in
     * both branches.
     */
    public boolean updateTextColorPrefVisibility(PreferenceCategory preferenceCategory, Preference preference, Object newValue) {
        Boolean checked = (Boolean) newValue;
        if (checked.booleanValue()) {
            preferenceCategory.addPreference(this.textColorPreference);
            // Re-enabled when shown, since the gating handlers may have disabled it while it was
            // hidden.
            this.textColorPreference.setEnabled(true);
        } else {
            preferenceCategory.removePreference(this.textColorPreference);
        }
        return true;
    }

    /**
     * enableTweaks gates everything here, and the text options also need enableText.
     * Returns false.
     */
    public boolean updateDependentPreferences(SwitchPreference enableText, SwitchPreference enableTweaks, SeekbarPreference iconSize, SeekbarPreference textSize, Preference multipleLines, SwitchPreference customColorToggle, Preference preference) {
        enableText.setEnabled(enableTweaks.isChecked());
        iconSize.setEnabled(enableTweaks.isChecked());
        this.textColorPreference.setEnabled(enableText.isChecked() && enableTweaks.isChecked());
        textSize.setEnabled(enableText.isChecked() && enableTweaks.isChecked());
        multipleLines.setEnabled(enableText.isChecked() && enableTweaks.isChecked());
        customColorToggle.setEnabled(enableTweaks.isChecked() && enableText.isChecked());
        ColorPickerPreference colorPickerPreference = this.textColorPreference;
        if (colorPickerPreference != null) {
            colorPickerPreference.setEnabled(enableTweaks.isChecked() && enableText.isChecked());
        }
        return false;
    }

    /**
     * Every text option follows enableText alone. Returns false.
     */
    public boolean updateTextPreferenceStates(SwitchPreference enableText, SwitchPreference customColorToggle, SeekbarPreference textSize, Preference multipleLines, Preference preference) {
        // Checking the text switch enables the color row, toggle, text size and line option
        // together; unchecking disables them all.
        this.textColorPreference.setEnabled(enableText.isChecked());
        customColorToggle.setEnabled(enableText.isChecked());
        textSize.setEnabled(enableText.isChecked());
        multipleLines.setEnabled(enableText.isChecked());
        customColorToggle.setEnabled(enableText.isChecked());
        ColorPickerPreference colorPickerPreference = this.textColorPreference;
        if (colorPickerPreference != null) {
            colorPickerPreference.setEnabled(enableText.isChecked());
        }
        return false;
    }
}
