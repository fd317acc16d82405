package com.android.launcher3;

/**
 * HTTP/2 settings: values by setting id, with bit id of setBits marking which are present.
 */
public final class Settings {
    /** The initial window size every peer starts with. */
    public static final int DEFAULT_INITIAL_WINDOW_SIZE = 65535;
    public static final int INITIAL_WINDOW_SIZE = 7;
    public int setBits;
    public final int[] values = new int[10];

    public Settings set(int id, int value) {
        if (id >= 0 && id < values.length) {
            setBits |= 1 << id;
            values[id] = value;
        }
        return this;
    }

    /** The initial stream window size, or -1 when it is not set. */
    public int initialWindowSize() {
        return (setBits & (1 << INITIAL_WINDOW_SIZE)) != 0 ? values[INITIAL_WINDOW_SIZE] : -1;
    }
}
