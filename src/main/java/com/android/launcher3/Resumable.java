package com.android.launcher3;

import kotlin.coroutines.Continuation;

/**
 * A continuation resumed with a value of type T or a failure.
 */
public interface Resumable<T> extends Continuation<T> {
}
