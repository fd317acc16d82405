package com.android.launcher3;

/**
 * Receives the result of a task that succeeded.
 */
public interface SuccessCallback<TResult> {
    void onSuccess(TResult result);
}
