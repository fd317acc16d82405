/*
 * Holds two runnables and, when run, hands both, first then second, to Workspace.runChained.
 */
package com.android.launcher3;

public final class ChainedRunnable implements Runnable {
    public final Runnable first;
    public final Runnable second;

    public ChainedRunnable(Runnable first, Runnable second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Workspace.runChained(first, second);
    }
}
