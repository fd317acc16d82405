package com.android.launcher3;

/**
 * Decisions of a conditional operation that failed.
 */
public final class ConditionMarkers {
    /** The condition did not hold; compared by identity. */
    public static final Object CONDITION_FALSE = new Object();
}
