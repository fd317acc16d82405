package com.android.launcher3;

/**
 * A computation over an input.
 */
public interface Computation {
    Object apply(ComputeInput input);

    /** Runs receiver on argument; the form deferred callers such as {@link ComputeCallable} use. */
    static Object compute(Computation receiver, ComputeInput argument) {
        return receiver.apply(argument);
    }
}
