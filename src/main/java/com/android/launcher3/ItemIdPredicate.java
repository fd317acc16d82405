/*
 * Matches workspace items by id: test accepts a non-null ItemInfo whose id equals itemId and
 * ignores the view.
 */
package com.android.launcher3;

import android.view.View;

public class ItemIdPredicate implements Workspace.ItemMatcher {
    public final long itemId;

    public ItemIdPredicate(ItemLookup owner, long itemId) {
        this.itemId = itemId;
    }

    @Override
    public boolean test(ItemInfo info, View view) {
        return info != null && (info.id == itemId);
    }
}
