package com.android.launcher3;

import android.os.IBinder;

/**
 * Calls a {@link DeviceOrientationListener} in another process.
 */
public class DeviceOrientationListenerProxy extends RemoteInterfaceProxy
        implements DeviceOrientationListener {

    public DeviceOrientationListenerProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
