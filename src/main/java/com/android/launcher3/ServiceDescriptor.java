/*
 * Holds the Service subclass given to the constructor as a raw Class.
 */
package com.android.launcher3;

import android.app.Service;

public class ServiceDescriptor {

    public final Class<? extends Service> serviceClass;

    public ServiceDescriptor(Class serviceClass, ServiceOptions serviceOptions) {
        this.serviceClass = serviceClass;
    }
}
