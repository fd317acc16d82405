package com.android.launcher3;

/**
 * The measurement flags.
 */
public interface MeasurementFlagSource {
    boolean internalEventParamsLimits();
}
