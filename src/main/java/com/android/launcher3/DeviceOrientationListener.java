package com.android.launcher3;

import android.os.IInterface;

/**
 * The binder interface that receives device orientation changes.
 */
public interface DeviceOrientationListener extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.location.IDeviceOrientationListener";
}
