package com.android.launcher3;

/**
 * The task a {@link TaskCompletionSource} completes. Its fields are written under lock; listeners
 * wait in a queue that is flushed once the task is complete.
 */
public final class TaskState<TResult> extends Task<TResult> {
    public final Object lock = new Object();
    public final TaskListenerQueue<TResult> listeners = new TaskListenerQueue<>();
    public boolean complete;
    public boolean canceled;
    public TResult result;
    public Exception exception;

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public void addOnCompleteListener(TaskCompleteListener<TResult> listener) {
        listeners.add(listener);
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }
}
