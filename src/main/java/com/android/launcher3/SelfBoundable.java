package com.android.launcher3;

/**
 * Marker interface with a self-referencing type parameter.
 */
public interface SelfBoundable<T extends SelfBoundable<T>> {
}
