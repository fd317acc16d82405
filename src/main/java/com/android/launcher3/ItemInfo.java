package com.android.launcher3;

/**
 * An item of the launcher's model (an app, a shortcut or a folder): its id, its kind, its title,
 * and where it sits (container, screen, cell).
 */
public class ItemInfo {
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_DEEP_SHORTCUT = 6;

    public long id = -1;
    public int itemType;
    public CharSequence title;
    /** -100 for the desktop, -101 for the dock, else the id of the folder holding the item. */
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;

    /**
     * Copies the other item's id, kind and position onto this one.
     */
    public void copyFrom(ItemInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
    }
}
