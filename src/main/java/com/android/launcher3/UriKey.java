package com.android.launcher3;

import android.net.Uri;

/**
 * The cache key of a load from a Uri.
 */
public final class UriKey {
    public final Uri uri;

    public UriKey(Uri uri) {
        this.uri = uri;
    }
}
