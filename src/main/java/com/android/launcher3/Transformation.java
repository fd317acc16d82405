package com.android.launcher3;

import android.content.Context;

import java.security.MessageDigest;

/**
 * Changes a loaded resource for the size it is shown at; what it does goes into the cache key.
 */
public interface Transformation<T> {
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);

    void updateDiskCacheKey(MessageDigest messageDigest);
}
