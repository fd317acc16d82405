package com.android.launcher3;

/**
 * Calls made later, on whatever thread runs them.
 */
public final class DeferredCalls {
    private DeferredCalls() {}

    public interface Callback {
        void invoke();
    }
}
