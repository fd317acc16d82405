/*
 * A Runnable that leaves the intro screen for the home activity when it runs.
 */
package com.android.launcher3;

import android.content.Intent;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.activities.IntroActivity;

/**
 * Ends the intro: opens the home and closes the intro activity.
 */
public final class StartupRunnable implements Runnable {
    public final IntroActivity activity;

    public StartupRunnable(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // NEW_TASK with CLEAR_TASK empties the existing task before home starts, so Back cannot
        // lead to the intro.
        activity.startActivity(new Intent(activity, ProjektLauncher.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
