package com.android.launcher3;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Works out the top inset that content must keep clear.
 */
public class InsetsHelper {

    /**
     * The larger of the system window's top inset and the cutout's safe top inset. A null cutout
     * means the insets' own display cutout, if any.
     */
    public int calculateTop(WindowInsetsCompat insets, DisplayCutoutCompat cutout) {
        if (cutout == null) {
            cutout = insets.getDisplayCutout();
        }
        int top = insets.getSystemWindowInsetTop();
        return cutout == null ? top : Math.max(top, cutout.getSafeInsetTop());
    }
}
