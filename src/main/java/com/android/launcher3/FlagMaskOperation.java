/*
 * Sets the mask's bits, so flags 0b0101 with mask 0b0010 give 0b0111.
 */
package com.android.launcher3;

public final class FlagMaskOperation extends FlagOperation {
  public final int mask;

  public FlagMaskOperation(int mask) {
    super(null);
    this.mask = mask;
  }

  @Override
  public final int apply(int flags) {
    return flags | mask;
  }
}
