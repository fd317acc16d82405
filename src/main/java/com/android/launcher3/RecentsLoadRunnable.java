/*
 * Captures a RecentsModel, a user id and an argument bundle at construction, so that one loadTasks
 * call for that user can be handed off as a Runnable and run later.
 */
package com.android.launcher3;

import android.os.Bundle;

import com.android.quickstep.RecentsModel;

public final class RecentsLoadRunnable implements Runnable {

    public final Bundle args;
    public final RecentsModel model;
    public final int userId;

    public RecentsLoadRunnable(RecentsModel model, int userId, Bundle args) {
        this.model = model;
        this.userId = userId;
        this.args = args;
    }

    @Override
    public final void run() {
        model.loadTasks(this.userId, this.args);
    }
}
