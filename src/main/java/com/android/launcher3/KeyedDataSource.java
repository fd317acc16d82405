package com.android.launcher3;

/**
 * A source of data kept under keys.
 */
public interface KeyedDataSource {
    /**
     * Writes the data of one key when the source asks for it.
     */
    interface Listener {
    }
}
