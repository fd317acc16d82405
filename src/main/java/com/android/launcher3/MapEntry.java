package com.android.launcher3;

/**
 * An entry of a map field.
 */
public final class MapEntry {
    private MapEntry() {
    }

    /**
     * The default key and value of a map field's entries.
     */
    public static final class Metadata<K, V> {
        public final K defaultKey;
        public final V defaultValue;

        public Metadata(K defaultKey, V defaultValue) {
            this.defaultKey = defaultKey;
            this.defaultValue = defaultValue;
        }
    }
}
