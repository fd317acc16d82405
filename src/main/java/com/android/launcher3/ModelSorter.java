package com.android.launcher3;

/**
 * Owner of the model's item orderings, such as {@link ItemPositionComparator}.
 */
public class ModelSorter {
}
