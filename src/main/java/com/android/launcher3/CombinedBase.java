package com.android.launcher3;

/**
 * The base class of {@link AbstractCombinedBase}.
 */
public abstract class CombinedBase {
}
