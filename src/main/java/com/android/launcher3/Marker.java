package com.android.launcher3;

/**
 * An empty marker interface.
 */
public interface Marker {}
