package com.android.launcher3;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Observers of system settings.
 */
public final class SettingsObservers {
    private SettingsObservers() {
    }

    /**
     * Watches secure settings. The first one registered is the switch: onSettingChanged gets
     * whether it is on (unset counts as on), at once and after every change of any of them.
     */
    public abstract static class SettingsObserver extends ContentObserver {
        public final ContentResolver contentResolver;
        private String keySetting;

        public SettingsObserver(ContentResolver contentResolver) {
            super(new Handler(Looper.getMainLooper()));
            this.contentResolver = contentResolver;
        }

        public void register(String setting, String... otherSettings) {
            keySetting = setting;
            contentResolver.registerContentObserver(Settings.Secure.getUriFor(setting), false, this);
            for (String other : otherSettings) {
                contentResolver.registerContentObserver(Settings.Secure.getUriFor(other), false, this);
            }
            onChange(true);
        }

        @Override
        public void onChange(boolean selfChange) {
            onSettingChanged(Settings.Secure.getInt(contentResolver, keySetting, 1) == 1);
        }

        public abstract void onSettingChanged(boolean enabled);
    }
}
