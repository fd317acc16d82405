package com.android.launcher3;

/**
 * An item of the lists a {@link ListTransformer} edits.
 */
public interface ListItem {
}
