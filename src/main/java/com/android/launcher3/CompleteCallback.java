package com.android.launcher3;

/**
 * Told that a task completed by being canceled.
 */
public interface CompleteCallback {
    void onCanceled();
}
