package com.android.quickstep;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

/**
 * The recent tasks, loaded from the system per user.
 */
public class RecentsModel {
    /** The most tasks a load keeps (Bundle int); all when absent. */
    public static final String EXTRA_MAX_TASKS = "max_tasks";

    public final SparseArray<List<ActivityManager.RecentTaskInfo>> tasks = new SparseArray<>();
    private final Context context;

    public RecentsModel(Context context) {
        this.context = context;
    }

    /**
     * Loads the recent tasks that can still be started, at most args' max_tasks, as the user's list.
     */
    public void loadTasks(int userId, Bundle args) {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        tasks.put(userId, am.getRecentTasks(args.getInt(EXTRA_MAX_TASKS, Integer.MAX_VALUE),
                ActivityManager.RECENT_IGNORE_UNAVAILABLE));
    }
}
