package com.android.launcher3;

import java.util.ArrayList;

public class ItemsTask implements Runnable {
    public final ArrayList items;

    public ItemsTask(LauncherApplication context, ArrayList itemList) {
        this.items = itemList;
    }

    @Override
    public void run() {
        ItemListHelper.processItems(this.items, 4);
    }
}
