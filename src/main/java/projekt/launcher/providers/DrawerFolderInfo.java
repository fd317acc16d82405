package projekt.launcher.providers;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.ItemObserver;
import com.android.launcher3.ShortcutInfo;

import java.util.ArrayList;

/**
 * A drawer tab or drawer folder: its title, its apps, its place in the list and, for a folder,
 * the tab that shows it. Stored as JSON under drawer_tabs and drawer_folders.
 */
public class DrawerFolderInfo extends ItemInfo {
    /** The tab's id; -1 until Utilities.assignMissingDrawerTabIds gives it one. */
    public int tabId = -1;
    /** The tab a folder is shown in; -1 for the "all apps" tab. */
    public int tabIdForFolder = -1;
    public int position;
    public ArrayList<ShortcutInfo> contents = new ArrayList<>();
    public ArrayList<ItemObserver> listeners = new ArrayList<>();

    public DrawerFolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item, boolean animate) {
        contents.add(item);
        for (ItemObserver listener : listeners) {
            listener.onItemAdded(item, animate);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (ItemObserver listener : listeners) {
            listener.onTitleChanged(title);
        }
    }
}
