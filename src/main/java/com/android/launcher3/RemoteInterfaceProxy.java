/*
 * Holds a remote binder and its interface descriptor and runs request/reply transactions for
 * subclasses. A caller gets a parcel that starts with the interface token from newRequestParcel,
 * writes its arguments, and passes it to transact. transact recycles the request once the call
 * finishes and returns the reply, which the caller then owns.
 */
package com.android.launcher3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Base class for proxies that call a remote binder interface.
 */
public class RemoteInterfaceProxy implements IInterface {

    public final IBinder remote;
    public final String descriptor;

    public RemoteInterfaceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final Parcel newRequestParcel() {
        final Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    /**
     * Flag 0 makes the call synchronous, so it waits for the reply; readException rethrows an
     * exception the remote side wrote into the reply, and on a runtime failure the reply is
     * recycled before rethrowing.
     */
    public final Parcel transact(int method, Parcel request) {
        try {
            final Parcel reply = Parcel.obtain();
            try {
                remote.transact(method, request, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw (e);
            } finally {
                request.recycle();
            }
            return reply;
        } catch (Throwable t) {
            // Any throwable, including a checked RemoteException from the binder call, propagates
            // unchanged without being declared.
            throw sneakyThrow(t);
        }
    }

    @Override public IBinder asBinder() {
        return remote;
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
