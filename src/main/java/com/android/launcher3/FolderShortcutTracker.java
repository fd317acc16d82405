/*
 * Finds which item of one folder sorts first by Folder.ITEM_POS_COMPARATOR and caches it. The
 * constructor registers the tracker as a folder listener. onFolderChanged clears the cache, so the
 * next getTopShortcut scans the contents again, and the other callbacks do nothing.
 */
package com.android.launcher3;

import com.android.launcher3.folder.Folder;

import java.util.Comparator;
import java.util.Iterator;

public final class FolderShortcutTracker implements FolderInfo.FolderListener {
  public final FolderInfo folderInfo;
  public ShortcutInfo cachedTopShortcut;

  public FolderShortcutTracker(FolderInfo info) {
    folderInfo = info;

    folderInfo.addListener(this);
  }

  public final ShortcutInfo getTopShortcut() {
    if (cachedTopShortcut == null) {
      // Cache the item that comes first by position
      Comparator comparator = Folder.ITEM_POS_COMPARATOR;
      Iterator iterator = folderInfo.contents.iterator();
      Object top;
      if (!iterator.hasNext()) {
        top = null;
      } else {
        top = iterator.next();
        while (iterator.hasNext()) {
          Object next = iterator.next();
          // Strict comparison keeps the earlier item on ties, so equal positions resolve in
          // iteration order.
          if (comparator.compare(top, next) > 0) {
            top = next;
          }
        }
      }
      cachedTopShortcut = (ShortcutInfo) top;
    }
    ShortcutInfo info = cachedTopShortcut;
    // This is null when the folder is empty, so callers need at least one item in it.
    if (info == null) {
      throw new NullPointerException();
    }
    return info;
  }

  @Override
  public void onFolderChanged(boolean folderIsOpen) {
    cachedTopShortcut = null;
  }

  @Override
  public void onTitleChanged(CharSequence newTitle) {}

  @Override
  public void onIconChanged() {}

  @Override
  public void onItemAdded(ShortcutInfo item, int rank) {}

  @Override
  public void onItemRemoved(ShortcutInfo item) {}
}
