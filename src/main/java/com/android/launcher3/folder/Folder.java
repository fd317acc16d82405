package com.android.launcher3.folder;

import com.android.launcher3.ItemInfo;

import java.util.Comparator;

/**
 * The open folder's rules for its items.
 */
public class Folder {
    /**
     * Orders folder items as they are laid out in its grid: by row, then by column.
     */
    public static final Comparator<ItemInfo> ITEM_POS_COMPARATOR = new Comparator<ItemInfo>() {
        @Override
        public int compare(ItemInfo lhs, ItemInfo rhs) {
            if (lhs.cellY != rhs.cellY) {
                return Integer.compare(lhs.cellY, rhs.cellY);
            }
            return Integer.compare(lhs.cellX, rhs.cellX);
        }
    };
}
