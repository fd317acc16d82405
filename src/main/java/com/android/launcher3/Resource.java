package com.android.launcher3;

/**
 * A loaded resource, such as a decoded bitmap.
 */
public interface Resource<Z> {
    Z get();
}
