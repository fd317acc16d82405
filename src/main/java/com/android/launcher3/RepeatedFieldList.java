package com.android.launcher3;

import java.util.List;

/**
 * The list of a repeated message field; a list that is not modifiable is copied before a change.
 */
public interface RepeatedFieldList<E> extends List<E> {
    boolean isModifiable();
}
