package projekt.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.launcher3.LauncherPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The components the user hid from the app drawer, kept as flattened component names in the
 * launcher preferences under hidden_app_set.
 */
public final class CustomAppFilter {
    private CustomAppFilter() {
    }

    public static void setComponentVisible(Context context, String component, boolean visible) {
        SharedPreferences prefs = LauncherPreferences.getPreferences(context);
        // The stored set must not be changed in place
        Set<String> hidden = new LinkedHashSet<>(prefs.getStringSet("hidden_app_set", new LinkedHashSet<>()));
        if (visible) {
            hidden.remove(component);
        } else {
            hidden.add(component);
        }
        prefs.edit().putStringSet("hidden_app_set", hidden).apply();
    }
}
