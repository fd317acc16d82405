package com.android.launcher3;

public class ItemList extends BaseItemList {

    public ItemList( ) {
        // Mode 1 is set before any item is added, and items go in this order.
        setMode( 1 );
        addItem(new IndexedItem(2));
        addItem(new DefaultItem());
        addItem(new IndexedItem(1));
    }
}
