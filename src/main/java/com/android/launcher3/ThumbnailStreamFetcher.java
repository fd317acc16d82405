/*
 * create builds the fetcher. loadData asks ResolverSource for the thumbnail's file path, then
 * opens that file through the content resolver. ResolverSource looks the path up in the media
 * store's thumbnails table, matching by kind and by the image id.
 */
package com.android.launcher3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens the mini thumbnail that the media store keeps for an image.
 */
public final class ThumbnailStreamFetcher {
    public final Uri uri;
    public final ResolverSource source;
    private final ContentResolver contentResolver;

    private ThumbnailStreamFetcher(Context context, Uri uri, ResolverSource source) {
        this.uri = uri;
        this.source = source;
        this.contentResolver = context.getContentResolver();
    }

    public static ThumbnailStreamFetcher create(Context context, Uri uri, ResolverSource source) {
        return new ThumbnailStreamFetcher(context, uri, source);
    }

    // Null when the media store has no thumbnail of the image.
    public InputStream loadData() throws FileNotFoundException {
        final String path = source.queryThumbnailPath(uri);
        // A null or empty path both mean no thumbnail, so null is returned rather than opening a
        // file URI without a path.
        if (path == null || path.isEmpty()) {
            return null;
        }
        return contentResolver.openInputStream(Uri.fromFile(new File(path)));
    }

    /**
     * Looks up thumbnail files in the media store.
     */
    public static final class ResolverSource {
        private final ContentResolver resolver;

        public ResolverSource(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @SuppressWarnings("deprecation")
        public String queryThumbnailPath(Uri imageUri) {
            // Matches MINI_KIND rows whose image id is the URI's last path segment; a URI ending
            // in /42 gives id 42. try-with-resources closes the cursor.
            try (Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Thumbnails.DATA},
                    MediaStore.Images.Thumbnails.KIND + " = ? AND "
                            + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                    new String[] {String.valueOf(MediaStore.Images.Thumbnails.MINI_KIND),
                            imageUri.getLastPathSegment()}, null)) {
                // The first matching row's DATA column holds the file path; a null cursor or no
                // row gives null.
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
    }
}
