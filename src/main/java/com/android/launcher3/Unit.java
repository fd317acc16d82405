package com.android.launcher3;

/**
 * The one value of a handler that returns nothing else.
 */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
