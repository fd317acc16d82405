package com.android.launcher3;

/**
 * Helpers for tasks.
 */
public final class TaskUtil {

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** A task that has already completed with the given result. */
    public static <TResult> Task<TResult> completedTask(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.trySetResult(result);
        return source.task;
    }
}
