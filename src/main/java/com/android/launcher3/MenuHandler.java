package com.android.launcher3;

/**
 * Builds and shows a toolbar's menus.
 */
public interface MenuHandler {

    /** Told of the menu's opening and closing. */
    interface Callback {
    }
}
