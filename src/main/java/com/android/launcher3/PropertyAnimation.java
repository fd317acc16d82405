package com.android.launcher3;

/**
 * An animation of a view's properties, such as a toolbar's fade in or out.
 */
public interface PropertyAnimation {
}
