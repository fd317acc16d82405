package com.android.launcher3;

/**
 * An item of the launcher's model: its id, its kind, and where it sits (container, screen, cell).
 */
public class ItemInfo {
    public long id = -1;
    public int itemType;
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
