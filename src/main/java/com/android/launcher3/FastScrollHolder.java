package com.android.launcher3;

/**
 * Holds a list row's fast scroll controller.
 */
public class FastScrollHolder {
    public final FastScrollController controller;

    public FastScrollHolder(FastScrollController controller) {
        this.controller = controller;
    }
}
