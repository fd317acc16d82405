/*
 * Builds the dock icon settings screen from an XML resource, loads stored values from iconSettings
 * into the text color picker and the two size seekbars, and wires listeners so that switches
 * enable or disable the options that depend on them. The custom text color preference is added to
 * or removed from the "dock_icon" category to match its toggle, both at creation and on each
 * change. Clicking it opens a color dialog, and setTextColor updates the summary and the swatch
 * and saves the color. textColorPreference must be looked up before setTextColor or any state
 * handler runs, since all of them use it.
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

public class DockIconographyFragment extends IconPreviewFragment {
    /**
     * Keys of the text-related preferences that are tinted at the end of onCreatePreferences; a
     * key missing from the loaded XML is skipped by the null check there.
     */
    public static final String[] TEXT_PREFERENCE_KEYS = {
            "pref_enable_dock_icon_text", "pref_custom_dock_icon_text_scale",
            "pref_custom_dock_icon_text_color", "pref_custom_dock_icon_text_color_toggle",
            "pref_enable_icon_text_shadow_dock"
    };

    /**
     * Shared by setTextColor, both state updaters and the toggle handler; it is assigned in
     * onCreatePreferences, so none of them may run before that.
     */
    public ColorPickerPreference textColorPreference;

    @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.dock_iconography_fragment);

        textColorPreference =
                (ColorPickerPreference) findPreference("pref_custom_dock_icon_text_color");
        textColorPreference.setOnPreferenceClickListener(this::openColorPicker);
        // Runs after the lookup above because setTextColor dereferences the field; it also writes
        // the stored color back through Logger.savePref.
        setTextColor(iconSettings.getCustomDockIconTextColor());

        final PreferenceCategory dockIcon = (PreferenceCategory) findPreference("dock_icon");
        SwitchPreference customColor =
                (SwitchPreference) findPreference("pref_custom_dock_icon_text_color_toggle");
        customColor.setOnPreferenceChangeListener((p, v) -> onCustomColorToggled(dockIcon, p, v));
        // Sets the initial category membership the same way onCustomColorToggled does on later
        // changes.
        if (iconSettings.isCustomDockIconTextColorToggled()) {
            dockIcon.addPreference(textColorPreference);
        } else {
            dockIcon.removePreference(textColorPreference);
        }

        final SeekbarPreference iconSize =
                (SeekbarPreference) findPreference("pref_custom_dock_icon_size");
        // The stored scale is a fraction and progress is a percentage, truncated by the cast, e.g.
        // 0.855 gives 85.
        iconSize.progress = (int) (iconSettings.getCustomDockIconScale() * 100);

        final SeekbarPreference textSize =
                (SeekbarPreference) findPreference("pref_custom_dock_icon_text_scale");
        textSize.progress = (int) (iconSettings.getCustomDockIconTextScale() * 100);

        final SwitchPreference textShadow =
                (SwitchPreference) findPreference("pref_enable_icon_text_shadow_dock");
        final SwitchPreference enableText =
                (SwitchPreference) findPreference("pref_enable_dock_icon_text");
        // Each state handler returns false, so the click is not reported as handled.
        enableText.setOnPreferenceClickListener(
                p -> updateShadowAndSizeStates(enableText, textSize, textShadow, customColor, p));
        final SwitchPreference enableCustom =
                (SwitchPreference) findPreference("pref_enable_custom_dock_icon_text_color");
        enableCustom.setOnPreferenceClickListener(p -> updateTextPreferenceStates(enableText,
                enableCustom, textSize, iconSize, textShadow, customColor, p));
        // update preference states
        updateTextPreferenceStates(enableText, enableCustom, textSize, iconSize, textShadow,
                customColor, enableText);

        // Registers this fragment for change callbacks on the launcher's shared preferences.
        LauncherPreferences.getPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        for (String key : TEXT_PREFERENCE_KEYS) {
            Preference preference = findPreference(key);
            if (preference != null) {
                FragmentActivity callback = getHostActivity();
                // The tint flag is true only when this mask equals the app instance's flags.
                int token = Utilities.getFlagsMask();
                if (App.getInstance() == null) {
                    throw null;
                }
                int flags = App.getInstance().flags;
                Utilities.tintPreference(callback, preference, token == flags);
            }
        }
    }

    /**
     * A null savedInstanceState gets a fresh bundle, so the superclass always receives this class's
     * name.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        final Bundle bundle = savedInstanceState != null ? savedInstanceState : new Bundle();
        bundle.putString("bundle_extending_class", DockIconographyFragment.class.getSimpleName());
        super.onCreate(bundle);
    }

    /**
     * Integer.toHexString gives eight digits for a color with a high alpha byte, and substring(2)
     * drops the alpha pair, e.g. 0xFFFF0000 becomes "FFFF0000" and then "#FF0000". The swatch is
     * redrawn only when the color differs, but the value is saved on every call.
     */
    public void setTextColor(int color) {
        final String hex = Integer.toHexString(color).toUpperCase();
        textColorPreference.setColorSummary("#".concat(hex.substring(2)));
        final ColorPickerPreference preference = textColorPreference;
        if (color != preference.color) {
            preference.color = color;
            preference.notifyColorChanged();
        }

        Logger.savePref(iconSettings.prefs, "editor",
                "pref_custom_dock_icon_text_color", color);
    }

    // Shows the color picker preference only while the custom color toggle is on.
    public boolean onCustomColorToggled(PreferenceCategory dockIcon, Preference preference,
            Object value) {
        // The value is the new switch state; returning true below accepts the change.
        final boolean enabled = (Boolean) value;
        if (enabled) {
            dockIcon.addPreference(textColorPreference);
            // Re-enabled on re-adding, because the state updaters may have disabled it.
            textColorPreference.setEnabled(true);
        } else {
            dockIcon.removePreference(textColorPreference);
        }
        return true;
    }

    /**
     * Enables text color, text size, shadow and the custom color toggle exactly while the text
     * switch is checked.
     */
    public boolean updateShadowAndSizeStates(SwitchPreference enableText,
            SeekbarPreference textSize, SwitchPreference textShadow, SwitchPreference customColor,
            Preference preference) {
        final boolean enabled = enableText.isChecked();
        textColorPreference.setEnabled(enabled);
        textSize.setEnabled(enabled);
        textShadow.setEnabled(enabled);
        customColor.setEnabled(enabled);
        if (textColorPreference != null) {
            textColorPreference.setEnabled(enabled);
        }
        return false;
    }

    /**
     * With custom off, everything here is disabled, including enableText and iconSize. With custom
     * on and text off, only enableText and iconSize are enabled. With both on, all of them are
     * enabled.
     */
    public boolean updateTextPreferenceStates(SwitchPreference enableText,
            SwitchPreference enableCustom, SeekbarPreference textSize, SeekbarPreference iconSize,
            SwitchPreference textShadow, SwitchPreference customColor, Preference preference) {
        final boolean enabled = enableText.isChecked() && enableCustom.isChecked();

        textColorPreference.setEnabled(enabled);
        textSize.setEnabled(enabled);
        enableText.setEnabled(enableCustom.isChecked());
        iconSize.setEnabled(enableCustom.isChecked());
        textShadow.setEnabled(enabled);
        customColor.setEnabled(enableCustom.isChecked() && enableText.isChecked());
        if (textColorPreference != null) {
            textColorPreference.setEnabled(enableCustom.isChecked() && enableText.isChecked());
        }
        return false;
    }

    /**
     * The dialog starts from the stored color, not from the preference's current swatch.
     */
    public boolean openColorPicker(final Preference preference) {
        final ColorPickerDialogs.ColorPickerDialogBuilder builder = new ColorPickerDialogs.ColorPickerDialogBuilder(
                requireContext(), R.string.iconography_drawer_text_color_picker);
        builder.titleResId = R.string.iconography_drawer_text_color_picker;
        builder.showAlpha = false;
        builder.initialColor = iconSettings.getCustomDockIconTextColor();
        builder.showPreview = false;
        // The tag joins the superclass's simple name, not this class's, with a fixed suffix and a
        // bar.
        builder.dialogTag = IconPreviewFragment.class.getSimpleName()
                .concat("|")
                .concat("dock_icon_text_color");
        builder.show(getHostActivity());
        return false;
    }
}
