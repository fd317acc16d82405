package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Leaves the main thread through the executor and comes back to it to run the loaded step, so
 * the loading dialog shown before gets drawn first.
 */
public class CalendarAppLoadTask {
    public final Executor executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CalendarAppLoadTask(Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable onLoaded) {
        executor.execute(() -> mainHandler.post(onLoaded));
    }
}
