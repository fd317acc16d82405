package com.android.launcher3;

import java.util.concurrent.Executor;

/**
 * Runs a continuation on the given {@link Executor} once a task completes and forwards the
 * continuation's outcome to a completion source.
 *
 * @param <TResult> Result of the current task
 * @param <TContinuationResult> Result of the continuation task
 */
public final class ExecutorTaskForwarder<TResult, TContinuationResult>
        implements OnCompleteListener<TResult>, SuccessCallback<TContinuationResult>,
        FailureCallback, CompleteCallback {

    public final Executor executor;
    public final Continuation<TResult, TContinuationResult> continuation;
    public final CompletionSource<TContinuationResult> completionSource;

    public ExecutorTaskForwarder(Executor executor,
            Continuation<TResult, TContinuationResult> continuation,
            CompletionSource<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The continuation is not run on the thread that completes the task. It is handed to the
        // executor, along with this forwarder and the finished task.
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        // The three callbacks below relay the continuation task's outcome. Each one settles the
        // same completion source.
        completionSource.setResult(result);
    }

    @Override
    public final void onFailure(Exception e) {
        completionSource.setException(e);
    }

    @Override
    public final void onCanceled() {
        completionSource.setCanceled();
    }
}
