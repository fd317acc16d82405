package com.android.launcher3;

/**
 * Receives the exception of a task that failed.
 */
public interface FailureCallback {
    void onFailure(Exception e);
}
