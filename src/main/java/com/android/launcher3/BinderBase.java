package com.android.launcher3;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * A binder stub: attached as the local interface of its descriptor, it checks each call's
 * interface token and hands the call to {@link #dispatchTransaction}.
 */
public abstract class BinderBase extends BinderInterface {

    protected BinderBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data, reply, flags);
    }

    /** Runs one call of the interface; false when the code is not one of its methods. */
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException;
}
