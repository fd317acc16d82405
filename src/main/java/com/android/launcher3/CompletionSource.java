package com.android.launcher3;

/**
 * Settles a task with a result, an exception or as canceled; the first settlement wins.
 */
public interface CompletionSource<TResult> {
    void setResult(TResult result);

    boolean setException(Exception exception);

    void setCanceled();
}
