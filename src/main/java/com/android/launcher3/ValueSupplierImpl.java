/*
 * Shared supplier whose get returns the result of DefaultValues.create() on each call.
 */
package com.android.launcher3;

public final class ValueSupplierImpl implements ValueSupplier {
  public static final ValueSupplier instance = new ValueSupplierImpl();

  @Override
  public final Object get() {
    return DefaultValues.create();
  }
}
