package com.android.launcher3;

import android.view.View;

import java.util.ArrayList;

public final class ItemListHelper {
    private ItemListHelper() {}

    /**
     * Gives every view of the list the visibility (View.VISIBLE, INVISIBLE or GONE), last first.
     */
    public static void setVisibilityOfAll(ArrayList items, int visibility) {
        for (int i = items.size() - 1; i >= 0; i--) {
            ((View) items.get(i)).setVisibility(visibility);
        }
    }
}
