package com.android.launcher3;

/**
 * Told when a view's transition has ended.
 */
public interface EndTransitionCallback {
    void onTransitionEnd(EffectController.Target target, TransitionState state);
}
