package com.android.launcher3;

/**
 * The registry that loader factories are built from.
 */
public final class LoaderFactoryRegistry {
}
