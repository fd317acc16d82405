package com.android.launcher3;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Tells media-store Uris and the sizes its mini thumbnails serve.
 */
public final class MediaUriUtils {
    // The size of the media store's MINI_KIND thumbnails.
    public static final int MINI_THUMB_WIDTH = 512;
    public static final int MINI_THUMB_HEIGHT = 384;

    private MediaUriUtils() {
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isValidSize(int width, int height) {
        return width > 0 && height > 0 && width <= MINI_THUMB_WIDTH && height <= MINI_THUMB_HEIGHT;
    }
}
