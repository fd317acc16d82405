package com.android.launcher3;

/**
 * The input a {@link Computation} runs on.
 */
public interface ComputeInput {
}
