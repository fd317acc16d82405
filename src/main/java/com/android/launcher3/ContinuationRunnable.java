package com.android.launcher3;

/**
 * Runs on a continuation's executor once its task has completed: calls the continuation and relays
 * the outcome of the task it returns to the owner's callbacks.
 */
public final class ContinuationRunnable<TResult, TContinuationResult> implements Runnable {
    private final Task<TResult> task;
    private final ContinuationFunction<TResult, Task<TContinuationResult>> function;
    private final Continuation<TResult, TContinuationResult> continuation;
    private final SuccessCallback<TContinuationResult> success;
    private final FailureCallback failure;
    private final CompleteCallback canceled;

    /** The function gets the task whatever its outcome. */
    public ContinuationRunnable(ContinuationTask<TResult, TContinuationResult> owner,
            Task<TResult> task) {
        this(task, owner.continuation, null, owner, owner, owner);
    }

    /** The continuation gets the result; a failed or canceled task is relayed without it. */
    public ContinuationRunnable(ExecutorTaskForwarder<TResult, TContinuationResult> owner,
            Task<TResult> task) {
        this(task, null, owner.continuation, owner, owner, owner);
    }

    private ContinuationRunnable(Task<TResult> task,
            ContinuationFunction<TResult, Task<TContinuationResult>> function,
            Continuation<TResult, TContinuationResult> continuation,
            SuccessCallback<TContinuationResult> success, FailureCallback failure,
            CompleteCallback canceled) {
        this.task = task;
        this.function = function;
        this.continuation = continuation;
        this.success = success;
        this.failure = failure;
        this.canceled = canceled;
    }

    @Override
    public void run() {
        Task<TContinuationResult> next;
        try {
            if (function != null) {
                next = function.then(task);
            } else if (relayedUnsuccessful(task)) {
                return;
            } else {
                next = continuation.then(task.getResult());
            }
        } catch (Exception e) {
            failure.onFailure(e);
            return;
        }
        if (next == null) {
            failure.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        next.addOnCompleteListener(done -> {
            if (!relayedUnsuccessful(done)) {
                success.onSuccess(done.getResult());
            }
        });
    }

    /** Relays a canceled or failed task to the callbacks; false when it succeeded. */
    private boolean relayedUnsuccessful(Task<?> done) {
        if (done.isCanceled()) {
            canceled.onCanceled();
        } else if (done.getException() != null) {
            failure.onFailure(done.getException());
        } else {
            return false;
        }
        return true;
    }
}
