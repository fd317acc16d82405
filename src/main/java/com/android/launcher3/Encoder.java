package com.android.launcher3;

/**
 * Writes data of type T.
 */
public interface Encoder<T> {
}
