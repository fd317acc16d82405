package com.android.launcher3;

/**
 * Something the workspace can bind to a place.
 */
public interface Bindable {
}
