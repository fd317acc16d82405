package com.android.launcher3;

/**
 * Told of a toolbar's menu events.
 */
public interface ToolbarCallback {
}
