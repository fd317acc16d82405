package com.android.launcher3;

import android.app.ActivityThread;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads flag values from the config provider at a content URI, through the application's content
 * resolver; the provider answers a key with a row whose value column holds the value as text.
 */
public final class FlagFactory {
    public final Uri uri;

    public FlagFactory(Uri uri) {
        this.uri = uri;
    }

    /** The value stored under name, or null when the provider is missing or has none. */
    public String read(String name) {
        try (Cursor cursor = ActivityThread.currentApplication().getContentResolver().query(uri,
                new String[] {"value"}, "key = ?", new String[] {name}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
