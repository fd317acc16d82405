package com.android.launcher3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder stub for receiving device orientation changes.
 */
public class DeviceOrientationListenerStub extends BinderBase implements DeviceOrientationListener {
    /**
     * Returns a {@link DeviceOrientationListener} based on the {@link IBinder}.
     *
     * @param binder the remote object.
     * @return {@link DeviceOrientationListener} object.
     */
    public static DeviceOrientationListener asInterface(IBinder binder) {
        // A binder from the same process yields its local object directly with no proxy; any other
        // binder is wrapped in a DeviceOrientationListenerProxy.
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (localInterface instanceof DeviceOrientationListener) {
            return (DeviceOrientationListener) localInterface;
        }
        return new DeviceOrientationListenerProxy(binder);
    }

    protected DeviceOrientationListenerStub() {
        super(DESCRIPTOR);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw new NoSuchMethodError();
    }
}
