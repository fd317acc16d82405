/*
 * Orders drawer folder tabs by casting both arguments to DrawerFolderInfo and delegating to
 * DrawerTabsFragment.compareTabs; other argument types throw ClassCastException.
 */
package com.android.launcher3;

import java.util.Comparator;

import projekt.launcher.providers.DrawerFolderInfo;

public final class DrawerFolderComparator implements Comparator {
    public static final DrawerFolderComparator INSTANCE = new DrawerFolderComparator();

    private DrawerFolderComparator() {
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return DrawerTabsFragment.compareTabs((DrawerFolderInfo) lhs, (DrawerFolderInfo) rhs);
    }
}
