package com.android.launcher3;

/**
 * The one value a coroutine's start continuation is resumed with.
 */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
