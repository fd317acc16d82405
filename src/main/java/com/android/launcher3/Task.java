package com.android.launcher3;

/**
 * A unit of work that completes once, with a result, an exception or as canceled.
 */
public abstract class Task<TResult> {

    public abstract boolean isCanceled();

    /** The exception the task failed with, or null. */
    public abstract Exception getException();

    /** The result of a successful task; null while incomplete or when it failed. */
    public abstract TResult getResult();

    /**
     * Calls the listener once the task has completed; at once on the calling thread when it
     * already has.
     */
    public abstract void addOnCompleteListener(TaskCompleteListener<TResult> listener);
}
