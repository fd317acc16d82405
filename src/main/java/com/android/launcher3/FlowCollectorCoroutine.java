/*
 * Coroutine that starts its block from a continuation created unintercepted in the constructor.
 * When run, it resumes that continuation with the unit value through its interceptor.
 */
package com.android.launcher3;

public final class FlowCollectorCoroutine<T> extends
        BaseCoroutine<T> {

    public final Resumable<UnitValue> flow;

    public FlowCollectorCoroutine(CoroutineEnv parentContext,
            TwoArgFunction<? super RunScope, ? super Resumable<? super T>, ? extends Object> block) {
        super(parentContext, false);
        this.flow = CoroutineSupport
                .createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public void run() {
        Resumable<UnitValue> continuation = this.flow;
        try {
            ResumeHelper.resume(
                    CoroutineSupport.intercepted(continuation),
                    UnitValue.INSTANCE);
        } catch (Throwable e) {
            // A throw while resuming is wrapped as a failure result and passed to this coroutine.
            resumeWithException(CoroutineSupport.failure(e));
        }
    }
}
