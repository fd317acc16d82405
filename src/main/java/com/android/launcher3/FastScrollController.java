package com.android.launcher3;

import android.view.View;

/**
 * Scrolls its target view by the fast scroll bar.
 */
public class FastScrollController {
    private final View target;

    public FastScrollController(View target) {
        this.target = target;
    }

    /** The view it scrolls, or null when it has none. */
    public View getTarget() {
        return target;
    }
}
