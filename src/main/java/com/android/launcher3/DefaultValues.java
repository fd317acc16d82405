package com.android.launcher3;

/**
 * A set of default values; each one made is new.
 */
public class DefaultValues {

    public static DefaultValues create() {
        return new DefaultValues();
    }
}
