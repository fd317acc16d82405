package com.android.launcher3;

/**
 * Turns an entry's payload back into its model.
 */
public interface Decoder {
}
