/*
 * Single-method source of a boolean flag, read through getFlag.
 */
package com.android.launcher3;

public interface FlagSupplier {
    boolean getFlag();
}
