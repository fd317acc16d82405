package com.android.launcher3;

/**
 * Supplies values of type T.
 */
public interface Supplier<T> {
    T get();
}
