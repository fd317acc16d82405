package com.android.launcher3;

public class NullCheckRunnable implements Runnable {

    public final FastScrollHolder holder;

    public NullCheckRunnable(final FastScrollHolder holder) {
        this.holder = holder;
    }

    /**
     * Throws on whatever thread runs this; with a target set it does nothing.
     */
    @Override
    public void run() {
        // Fails fast when the holder's controller has no target.
        if (this.holder.controller.getTarget() == null) {
            throw new NullPointerException();
        }
    }
}
