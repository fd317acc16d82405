/*
 * Chains a follow-up onto a finished task. When the watched task completes, a ContinuationRunnable
 * holding this object and that task is queued on the executor. The success, cancel and failure
 * callbacks write whichever outcome they receive into completionSource, through which the chained
 * result is observed.
 */
package com.android.launcher3;

import java.util.concurrent.Executor;

/**
 * Runs a continuation on the given executor once a task completes and forwards
 * the outcome of the continuation's task to the completion source.
 */
public final class ContinuationTask<TResult, TContinuationResult> implements CompleteCallback,
               FailureCallback, SuccessCallback<TContinuationResult>, TaskCompleteListener<TResult> {
    public final Executor executor;
    public final ContinuationFunction<TResult, Task<TContinuationResult>> continuation;
    public final TaskCompletionSource<TContinuationResult> completionSource;

    public ContinuationTask(Executor executor,
            ContinuationFunction<TResult, Task<TContinuationResult>> continuation,
            TaskCompletionSource<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Completion only hands off to the executor, so the executor passed to the constructor
        // decides which thread runs the continuation.
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.completionSource.setResult(result);
    }

    @Override
    public final void onCanceled() {
        this.completionSource.setCanceled();
    }

    @Override
    public final void onFailure(Exception exc) {
        this.completionSource.setException(exc);
    }
}
