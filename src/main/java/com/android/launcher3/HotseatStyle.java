package com.android.launcher3;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import projekt.launcher.R;

/**
 * The launcher theme as the dock (hotseat) draws it, stored under pref_launcher_theme with the
 * values of R.array.launcher_theme_values. The ordinal order is the order of those values.
 */
public enum HotseatStyle {
    DEFAULT,
    DARK,
    BLACK,
    TRANSPARENT;

    /**
     * An unset or unknown stored value gives DEFAULT.
     */
    public static HotseatStyle getStyle(Context context) {
        String value = LauncherPreferences.getPreferences(context)
                .getString("pref_launcher_theme", "default");
        for (HotseatStyle style : values()) {
            if (style.name().toLowerCase(Locale.ROOT).equals(value)) {
                return style;
            }
        }
        return DEFAULT;
    }

    /**
     * The launcher accent color: the stored pref_launcher_accent_color, else the bundled accent.
     */
    public static int getAccentColor(Context context) {
        return LauncherPreferences.getPreferences(context).getInt("pref_launcher_accent_color",
                ContextCompat.getColor(context, R.color.launcher_accent_default));
    }
}
