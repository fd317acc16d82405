/*
 * Wraps a supplier so its value is computed at most once, on the first get, and then returned from
 * a field; the delegate reference is dropped afterwards.
 */
package com.android.launcher3;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class MemoizingSupplier<T> implements Supplier<T> {
    public volatile Supplier<T> delegate;
    public volatile boolean initialized;
    @NullableDecl
    public T value;

    public MemoizingSupplier(Supplier<T> delegate) {
        if (delegate == null) {
            // A null delegate fails at once with a NullPointerException rather than on the first
            // get.
            throw null;
        }
        this.delegate = delegate;
    }

    @Override
    public final T get() {
        // Double-checked locking: the volatile flag lets later calls skip the lock, and because
        // value is written before the flag, a reader that sees true also sees the value.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    T result = this.delegate.get();
                    this.value = result;
                    this.initialized = true;
                    // A null delegate also tells toString that the value has been computed.
                    this.delegate = null;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object source = this.delegate;
        if (source == null) {
            String valueText = String.valueOf(this.value);
            source = new StringBuilder(valueText.length() + 25).append("<supplier that returned ").append(valueText).append(">").toString();
        }
        String sourceText = String.valueOf(source);
        return new StringBuilder(sourceText.length() + 19).append("Suppliers.memoize(").append(sourceText).append(")").toString();
    }
}
