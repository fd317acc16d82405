/*
 * Loads image streams for media content URIs. handles accepts media URIs with no "video" path
 * segment. buildLoadData returns a request keyed by UriKey, whose fetcher reads a thumbnail
 * through the application's ContentResolver, or null when the size fails
 * MediaUriUtils.isValidSize.
 */
package com.android.launcher3;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriStreamLoader implements ModelDataLoader {

    public final Context appContext;

    public UriStreamLoader(Context context) {
        // Keeps the application context, so the loader does not hold on to the context it was
        // given.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(Object model) {
        // The cast throws ClassCastException for any model that is not a Uri.
        Uri uri = (Uri) model;
        return MediaUriUtils.isMediaUri(uri) && !uri.getPathSegments().contains("video");
    }

    @Override
    public ModelDataLoader.LoadRequest buildLoadData(Object model, int width, int height,
            DataOptions options) {
        Uri uri = (Uri) model;
        return MediaUriUtils.isValidSize(width, height) ? new ModelDataLoader.LoadRequest<>(
                new UriKey(uri),
                ThumbnailStreamFetcher.create(appContext, uri,
                        new ThumbnailStreamFetcher.ResolverSource(appContext.getContentResolver()))) : null;
    }

    public static class Factory implements ModelDataLoaderFactory<Uri, InputStream> {

        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelDataLoader<Uri, InputStream> build(
                LoaderFactoryRegistry registry) {
            // Each build call returns a new loader over the stored context.
            return new UriStreamLoader(context);
        }
    }
}
