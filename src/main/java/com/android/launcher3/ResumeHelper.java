package com.android.launcher3;

import kotlin.coroutines.Continuation;

/**
 * Resumes continuations with a value.
 */
public final class ResumeHelper {

    public static <T> void resume(Continuation<T> continuation, T value) {
        continuation.resumeWith(value);
    }
}
