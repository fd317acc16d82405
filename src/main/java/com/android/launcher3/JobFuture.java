package com.android.launcher3;

/**
 * The future of a {@link CancellableJob}'s result.
 */
public interface JobFuture {
}
