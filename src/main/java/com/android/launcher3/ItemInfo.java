package com.android.launcher3;

/**
 * An item the launcher shows: an app, a shortcut or a folder.
 */
public class ItemInfo {
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_DEEP_SHORTCUT = 6;

    public int itemType;
    public CharSequence title;
}
