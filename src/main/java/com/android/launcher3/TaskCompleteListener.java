package com.android.launcher3;

/**
 * Called once a task has completed.
 */
public interface TaskCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
