package com.android.launcher3;

/**
 * A dependency on a component of type T; its toString names it in error messages.
 */
public interface Dependency<T> {
}
