package com.android.launcher3;

import java.util.ArrayList;

/**
 * A folder of the model: its shortcuts, and the listeners told of every change to them.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    private final ArrayList<FolderListener> listeners = new ArrayList<>();

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    /**
     * Inserts the item at the given rank, then tells the listeners of the new item and of the change.
     */
    public void add(ShortcutInfo item, int rank, boolean folderIsOpen) {
        contents.add(rank, item);
        for (FolderListener listener : new ArrayList<>(listeners)) {
            listener.onItemAdded(item, rank);
            listener.onFolderChanged(folderIsOpen);
        }
    }

    /**
     * Takes the item out, then tells the listeners of the removal and of the change.
     */
    public void remove(ShortcutInfo item, boolean folderIsOpen) {
        contents.remove(item);
        for (FolderListener listener : new ArrayList<>(listeners)) {
            listener.onItemRemoved(item);
            listener.onFolderChanged(folderIsOpen);
        }
    }

    public interface FolderListener {
        void onFolderChanged(boolean folderIsOpen);

        void onTitleChanged(CharSequence newTitle);

        void onIconChanged();

        void onItemAdded(ShortcutInfo item, int rank);

        void onItemRemoved(ShortcutInfo item);
    }
}
