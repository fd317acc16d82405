package com.android.launcher3;

import kotlinx.coroutines.AbstractCoroutine;

/**
 * A coroutine that is its block's scope and completion; a coroutine created inactive runs when
 * started.
 */
public abstract class BaseCoroutine<T> extends AbstractCoroutine<T>
        implements RunScope, Resumable<T>, Runnable {

    public BaseCoroutine(CoroutineEnv parentContext, boolean active) {
        super(parentContext.context, true, active);
    }

    @Override
    protected void onStart() {
        run();
    }

    /** Completes the coroutine with a failure made by {@link CoroutineSupport#failure}. */
    public final void resumeWithException(Object failure) {
        resumeWith(failure);
    }
}
