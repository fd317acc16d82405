/*
 * Binder interface with calls that check a permission by name and return service binders by name,
 * each with a per-user variant, plus a version query; every call may throw RemoteException.
 */
package com.android.launcher3;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteAccessService extends IInterface {
    int checkPermission(SecureBinder secureBinder, String name, boolean enabled) throws RemoteException;

    int checkPermissionForUser(SecureBinder secureBinder, String name, boolean enabled) throws RemoteException;

    SecureBinder getService(SecureBinder secureBinder, String name, int value) throws RemoteException;

    SecureBinder getServiceForUser(SecureBinder secureBinder, String name, int value) throws RemoteException;

    int getVersion() throws RemoteException;
}
