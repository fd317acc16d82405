package com.android.launcher3;

/**
 * Options that a load passes on to its loaders and decoders.
 */
public final class DataOptions {
}
