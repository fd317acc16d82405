/*
 * Declares a job that can be cancelled, copied, observed for completion and queried.
 */
package com.android.launcher3;

public interface CancellableJob<T> extends Cloneable {
    void cancel();

    CancellableJob<T> copy();

    JobFuture getFuture();

    void invokeOnCompletion(CompletionCallback<T> callback);

    boolean isCompleted();
}
