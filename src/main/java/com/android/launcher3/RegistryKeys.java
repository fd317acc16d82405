package com.android.launcher3;

/**
 * Keys of a {@link KeyedEntryRegistry}: entries without a key prefix are under the empty key.
 */
public final class RegistryKeys {
    public static final byte[] DEFAULT_KEY = new byte[0];

    private RegistryKeys() {
    }
}
