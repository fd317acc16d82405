package com.android.launcher3;

/**
 * The Base class for class, which cannot be cloned
 */
public abstract class UncloneableBase implements Copyable {

  /**
   * Final, so subclasses cannot replace copy; it always throws.
   */
  @Override
  public final Copyable copy() {
    throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
  }

  /**
   * Subclasses may override; this default always throws UnsupportedOperationException.
   */
  @Override
  public Object clone() throws UnsupportedOperationException {
    throw new UnsupportedOperationException("clone() should be implemented by subclasses.");
  }
}
