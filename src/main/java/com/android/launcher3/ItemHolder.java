package com.android.launcher3;

/**
 * A container of items: the workspace, the dock or a folder.
 */
public interface ItemHolder {
}
