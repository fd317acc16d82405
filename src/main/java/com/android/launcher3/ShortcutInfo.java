package com.android.launcher3;

/**
 * An app shortcut on the home screen or in a folder.
 */
public class ShortcutInfo extends ItemInfo {
}
