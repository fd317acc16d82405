package com.android.launcher3;

/**
 * The add-on app whose purchase unlocks the pro settings.
 */
public final class PlusConstants {
    public static final PlusConstants INSTANCE = new PlusConstants();

    public final String PACKAGE_NAME = "projekt.launcher.plus";

    private PlusConstants() {
    }
}
