/*
 * A Binder that serves as its own IInterface, returning itself from asBinder.
 */
package com.android.launcher3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderInterface extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
