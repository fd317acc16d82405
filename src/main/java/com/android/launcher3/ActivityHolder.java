package com.android.launcher3;

import android.app.Activity;

/**
 * Holds an activity for the host's callbacks.
 */
public class ActivityHolder<T extends Activity> {
    private static final ActivityHolder<Activity> shared = new ActivityHolder<>(null);

    public T activity;

    public ActivityHolder(T activity) {
        this.activity = activity;
    }

    /**
     * The one holder shared by every caller.
     */
    public static ActivityHolder<Activity> obtain() {
        return shared;
    }

    /**
     * A new holder, not holding an activity yet.
     */
    public static ActivityHolder<Activity> create() {
        return new ActivityHolder<>(null);
    }
}
