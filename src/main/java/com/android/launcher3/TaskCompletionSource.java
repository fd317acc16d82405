package com.android.launcher3;

/**
 * Completes the {@link TaskState} it holds, either with a result or with an exception.
 */
public class TaskCompletionSource<TResult> implements CompletionSource<TResult> {
  /**
   * One shared task; its complete flag, guarded by lock, covers both result and exception.
   */
  public final TaskState<TResult> task = new TaskState<>();

  /**
   * Completes the task with an error state and notifies its listeners. This method is a no-op
   * if the task has already been completed.
   *
   * @param exception The exception to be propagated.
   * @return True if the exception was set to the task, or false if the task was
   *     previously completed.
   */
  @Override
  public boolean setException(Exception exception) {
    TaskState<TResult> state = task;
    // Checked before taking the lock, so a null exception throws and leaves the task incomplete.
    TaskUtil.checkNotNull(exception, "Exception must not be null");
    synchronized (state.lock) {
      if (state.complete) {
        return false;
      }
      state.complete = true;
      state.exception = exception;
    }
    // Runs outside the lock, so listener callbacks never hold it; only the call that completed the
    // task flushes.
    state.listeners.flush(state);
    return true;
  }

  /**
   * Completes the task with the specified result and notifies its listeners. This method is a
   * no-op if the task has already been completed.
   *
   * @param result The result to be propagated.
   * @return True if the result was successfully set, or false if the task was previously
   *     completed.
   */
  public boolean trySetResult(TResult result) {
    TaskState<TResult> state = task;
    synchronized (state.lock) {
      // First completion wins; later calls leave the stored result or exception unchanged.
      if (state.complete) {
        return false;
      }
      state.complete = true;
      // Unlike setException, null is accepted here.
      state.result = result;
    }
    state.listeners.flush(state);
    return true;
  }

  /** Completes the task with the result; like trySetResult, a no-op once completed. */
  @Override
  public void setResult(TResult result) {
    trySetResult(result);
  }

  /** Completes the task as canceled and notifies its listeners; a no-op once completed. */
  @Override
  public void setCanceled() {
    TaskState<TResult> state = task;
    synchronized (state.lock) {
      if (state.complete) {
        return;
      }
      state.complete = true;
      state.canceled = true;
    }
    state.listeners.flush(state);
  }
}
