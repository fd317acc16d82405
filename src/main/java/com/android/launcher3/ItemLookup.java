package com.android.launcher3;

/**
 * Owner of the workspace's item searches, such as {@link ItemIdPredicate}.
 */
public class ItemLookup {
}
