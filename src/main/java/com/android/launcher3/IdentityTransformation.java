/*
 * A transformation that returns every resource unchanged, ignoring the context and target size,
 * and adds nothing to the disk cache key; one shared INSTANCE serves all types.
 */
package com.android.launcher3;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int width, int height) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
