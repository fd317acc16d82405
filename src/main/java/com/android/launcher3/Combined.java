package com.android.launcher3;

/**
 * The interface {@link AbstractCombinedBase} adds to its base class.
 */
public interface Combined {
}
