package com.android.launcher3;

/**
 * The state a view's transition ends in.
 */
public interface TransitionState {
}
