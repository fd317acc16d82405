package com.android.launcher3;

import android.os.Bundle;

import androidx.preference.Preference;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * Typography: the launcher's font, and going back to the system font.
 */
public class TypographyFragment extends BasePreferenceFragment {
    public Preference fontPref;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.typography_preferences, rootKey);
        fontPref = findPreference("pref_font");
        fontPref.setSummary(App.getSharedPrefs().getString("pref_font_name",
                getString(R.string.typography_font_default)));
        findPreference("pref_font_reset").setOnPreferenceClickListener(new FontResetClickListener(this));
    }

    /**
     * The reset row drops the chosen font file and name, so the launcher draws with the system
     * font again.
     */
    public boolean onFontResetClicked(Preference preference) {
        LauncherPreferences launcherPrefs = App.getLauncherPrefs();
        launcherPrefs.setFontPath(null);
        launcherPrefs.setFontName(null);
        fontPref.setSummary(R.string.typography_font_default);
        return true;
    }
}
