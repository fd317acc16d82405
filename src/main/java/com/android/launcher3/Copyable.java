package com.android.launcher3;

/**
 * A type whose instances can be copied.
 */
public interface Copyable {
    Copyable copy();
}
