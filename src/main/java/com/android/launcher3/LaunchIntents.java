/*
 * Builds the intent that opens an app's launcher activity as a home screen does: MAIN action,
 * LAUNCHER category and the given component.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;

/**
 * Launch intents as the launcher starts apps.
 */
public final class LaunchIntents {
    private LaunchIntents() {
    }

    public static Intent forComponent(ComponentName componentName) {
        // NEW_TASK starts it in its own task; RESET_TASK_IF_NEEDED resets an existing task brought
        // forward.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
