package com.android.launcher3;

/**
 * Computes a value from a completed task, whatever its outcome.
 */
public interface ContinuationFunction<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
