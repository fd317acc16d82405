package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;

/**
 * An app entry inside a folder or drawer tab. Stored as JSON by its title and flattened
 * componentName; the intent is rebuilt from componentName on load.
 */
public class ShortcutInfo extends ItemInfo {
    public String componentName;
    public transient Intent intent;
    public boolean isDrawerFolder;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    public ShortcutInfo(AppInfo info) {
        this();
        title = info.title;
        intent = new Intent(info.intent);
        componentName = info.componentName.flattenToString();
    }

    /**
     * The component the intent starts, or null without an intent.
     */
    public ComponentName getTargetComponent() {
        return intent != null ? intent.getComponent() : null;
    }
}
