/*
 * Callback that edits a list of ListItem through the iterator it is given, which lets it remove,
 * replace or insert items in place.
 */
package com.android.launcher3;

import java.util.ListIterator;

public interface ListTransformer {
    void transform(ListIterator<ListItem> it);
}
