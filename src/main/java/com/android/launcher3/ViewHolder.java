package com.android.launcher3;

/**
 * Holds a list row's fast scroll controller.
 */
public class ViewHolder {
    public final FastScrollController controller;

    public ViewHolder(FastScrollController controller) {
        this.controller = controller;
    }
}
