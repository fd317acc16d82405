package com.android.launcher3;

/**
 * Called when a {@link CancellableJob} completes.
 */
public interface CompletionCallback<T> {
}
