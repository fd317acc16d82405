package com.android.launcher3;

import java.util.ArrayDeque;

/**
 * The listeners waiting for a task. A flush hands each queued listener the task exactly once,
 * outside the queue's lock.
 */
public final class TaskListenerQueue<TResult> {
    private final ArrayDeque<TaskCompleteListener<TResult>> queue = new ArrayDeque<>();

    public synchronized void add(TaskCompleteListener<TResult> listener) {
        queue.add(listener);
    }

    public void flush(Task<TResult> task) {
        while (true) {
            TaskCompleteListener<TResult> listener;
            synchronized (this) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task);
        }
    }
}
