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
     * @param iBinder the remote object.
     * @return {@link DeviceOrientationListener} object.
     */
    public static DeviceOrientationListener asInterface(IBinder iBinder) {
        // A binder from the same process yields its local object directly with no proxy; any other
        // binder is wrapped in a DeviceOrientationListenerProxy.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
        if (localInterface instanceof DeviceOrientationListener) {
            return (DeviceOrientationListener) localInterface;
        }
        return new DeviceOrientationListenerProxy(iBinder);
    }

    protected DeviceOrientationListenerStub() {
        super(DESCRIPTOR);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw new NoSuchMethodError();
    }
}
