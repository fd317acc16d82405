package com.android.launcher3;

/**
 * Told when a folder gains an item or is renamed. Observers are runtime state: the drawer JSON
 * leaves them out (Utilities.createGson).
 */
public interface ItemObserver {
    void onItemAdded(ShortcutInfo item, boolean animate);

    void onTitleChanged(CharSequence title);
}
