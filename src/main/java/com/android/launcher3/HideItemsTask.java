/*
 * Runs later to hide views: run sets every item of the stored list to INVISIBLE, going from the
 * last item to the first.
 */
package com.android.launcher3;

import android.view.View;

import java.util.ArrayList;

public class HideItemsTask implements Runnable {
    public final ArrayList items;

    public HideItemsTask(LauncherApplication context, ArrayList items) {
        this.items = items;
    }

    @Override
    public void run() {
        ItemListHelper.setVisibilityOfAll(this.items, View.INVISIBLE);
    }
}
