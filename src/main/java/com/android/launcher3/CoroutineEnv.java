package com.android.launcher3;

import kotlin.coroutines.CoroutineContext;

/**
 * The context a coroutine is started in.
 */
public final class CoroutineEnv {
    public final CoroutineContext context;

    public CoroutineEnv(CoroutineContext context) {
        this.context = context;
    }
}
