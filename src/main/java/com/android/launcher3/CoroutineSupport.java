package com.android.launcher3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Creates, intercepts and fails coroutine continuations.
 */
public final class CoroutineSupport {

    /**
     * A continuation that, once resumed, runs block with receiver and completion; a value the block
     * returns, or the exception it throws, completes completion, unless the block suspended.
     */
    public static <R, T> Resumable<UnitValue> createCoroutineUnintercepted(
            TwoArgFunction<? super R, ? super Resumable<? super T>, ?> block, R receiver,
            Resumable<T> completion) {
        return new Resumable<UnitValue>() {
            @Override
            public CoroutineContext getContext() {
                return completion.getContext();
            }

            @Override
            public void resumeWith(Object unit) {
                Object outcome;
                try {
                    outcome = block.invoke(receiver, completion);
                } catch (Throwable e) {
                    outcome = failure(e);
                }
                if (outcome != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    completion.resumeWith(outcome);
                }
            }
        };
    }

    /** The continuation as its context's interceptor (dispatcher) wraps it, else itself. */
    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        ContinuationInterceptor interceptor =
                continuation.getContext().get(ContinuationInterceptor.Key);
        return interceptor == null ? continuation : interceptor.interceptContinuation(continuation);
    }

    /** A failed result holding e, as resumeWith takes it. */
    public static Object failure(Throwable e) {
        return ResultKt.createFailure(e);
    }
}
