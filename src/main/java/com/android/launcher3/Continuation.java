/*
 * Callback that turns a result into a follow-up task, possibly throwing FileNotFoundException.
 */
package com.android.launcher3;

import java.io.FileNotFoundException;

public interface Continuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws FileNotFoundException;
}
