package com.android.launcher3;

import android.net.Uri;

/**
 * The addresses of config providers.
 */
public final class ConfigUris {

    /** The content URI under which the config provider serves a package's flags. */
    public static Uri contentUri(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
