package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import projekt.launcher.R;

/**
 * Theme attribute lookups and the theme mode of the launcher theme setting.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * The color an attribute of the context's theme resolves to, or 0 when it is not a color.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getColor(0, 0);
        } finally {
            ta.recycle();
        }
    }

    public static ThemeMode getThemeMode(Context context) {
        switch (HotseatStyle.getStyle(context)) {
            case DARK:
                return ThemeMode.DARK;
            case BLACK:
                return ThemeMode.BLACK;
            default:
                return ThemeMode.LIGHT;
        }
    }

    /**
     * The primary text color of the theme's action bar theme (the theme's own when it has none).
     */
    public static int getToolbarTextColor(Context context) {
        TypedValue value = new TypedValue();
        Context themed = context;
        if (context.getTheme().resolveAttribute(R.attr.actionBarTheme, value, true)
                && value.resourceId != 0) {
            themed = new ContextThemeWrapper(context, value.resourceId);
        }
        return getThemeColor(themed, android.R.attr.textColorPrimary);
    }
}
