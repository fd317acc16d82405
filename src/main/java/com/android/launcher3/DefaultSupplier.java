/*
 * Shared supplier whose get returns the result of a new ActivityHolder.create call each time.
 */
package com.android.launcher3;

public final class DefaultSupplier implements ValueSupplier {
  public static final ValueSupplier INSTANCE;

  @Override
  public final Object get() {
    return ActivityHolder.create();
  }

  static {
    INSTANCE = new DefaultSupplier();
  }
}
