/*
 * Supplies the object returned by ActivityHolder.obtain() on each call.
 */
package com.android.launcher3;

public final class ObjectSupplier implements Supplier {
    public static final Supplier INSTANCE = new ObjectSupplier();

    @Override
    public final Object get() {
        return ActivityHolder.obtain();
    }
}
