package com.android.launcher3;

import android.os.IInterface;

/**
 * A binder object passed to and returned by {@link IRemoteAccessService}.
 */
public interface SecureBinder extends IInterface {
}
