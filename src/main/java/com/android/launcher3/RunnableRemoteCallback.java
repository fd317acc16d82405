package com.android.launcher3;

import android.os.Bundle;
import android.os.Handler;
import android.os.IRemoteCallback;

/**
 * Remote callback that ignores its handler, runnable and results.
 */
public class RunnableRemoteCallback extends IRemoteCallback.Stub {

    public RunnableRemoteCallback(Handler handler, Runnable runnable) {
        // noop
    }

    @Override
    public void sendResult(Bundle data) {
        // noop
    }

}
