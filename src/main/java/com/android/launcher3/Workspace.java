package com.android.launcher3;

import android.view.View;

/**
 * The home screen's pages of items.
 */
public class Workspace {

    /**
     * Runs first, then second. Second runs even when first throws; first's exception is then
     * thrown once second has run.
     */
    public static void runChained(Runnable first, Runnable second) {
        try {
            first.run();
        } finally {
            second.run();
        }
    }

    /**
     * Picks items of the workspace by their info and their view.
     */
    public interface ItemMatcher {
        boolean test(ItemInfo info, View view);
    }
}
