package com.android.quickstep;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The recents (quickstep) service the system binds while this launcher provides the overview.
 * isConnected tells whether that binding stands.
 */
public class TouchInteractionService extends Service {
    private static boolean connected;

    public static boolean isConnected() {
        return connected;
    }

    @Override
    public IBinder onBind(Intent intent) {
        connected = true;
        return new Binder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        connected = false;
        return super.onUnbind(intent);
    }
}
