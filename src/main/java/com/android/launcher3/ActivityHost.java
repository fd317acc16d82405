package com.android.launcher3;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/**
 * Hosts activities: a back press in one of them ends it through the host's callbacks.
 */
public class ActivityHost {
    public final Callbacks callbacks = new Callbacks();

    public class Callbacks {
        /**
         * Finishes the held activity, then runs onDestroyed.
         */
        public void onActivityDestroyed(ActivityHolder<? extends Activity> holder, Runnable onDestroyed) {
            holder.activity.finish();
            onDestroyed.run();
        }
    }

    /**
     * The host's side of the activities it hosts.
     */
    public class HostCallbacks {
        public final ActivityHost host = ActivityHost.this;

        /**
         * Sends the activity's back presses to the host while the activity lives.
         */
        public void attach(ComponentActivity activity) {
            activity.getOnBackPressedDispatcher().addCallback(activity, new BackPressCallback(this, activity));
        }
    }

    public abstract class BackCallback extends OnBackPressedCallback {
        /** Run once the activity is destroyed: this callback leaves its dispatcher. */
        public final Runnable destroyCallback = this::remove;

        public BackCallback(boolean enabled) {
            super(enabled);
        }
    }
}
