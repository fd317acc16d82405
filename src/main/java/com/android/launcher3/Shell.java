package com.android.launcher3;

import android.content.Context;

/**
 * A command shell.
 */
public abstract class Shell {

    /** How a shell is built: flags (8 sends stderr to stdout), timeout in seconds, initializers. */
    public static class Builder {
        public int flags;
        public long timeout = 20;
        public Class<? extends Initializer>[] initClasses;
    }

    /** Prepares each shell a builder makes; created through its no-argument constructor. */
    public abstract static class Initializer {
        public abstract void onInit(Context context, Shell shell);
    }
}
