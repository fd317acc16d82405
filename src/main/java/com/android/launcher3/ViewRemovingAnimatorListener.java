/*
 * Animator listener that, when an animation ends, releases a child view from its parent's pending
 * transition and then reports the end with the target and state it was built with.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class ViewRemovingAnimatorListener extends AnimatorListenerAdapter {

    public final EndTransitionCallback callback;
    public final ViewGroup parent;
    public final View child;
    public final EffectController.Target target;
    public final TransitionState state;

    public ViewRemovingAnimatorListener(EndTransitionCallback callback,
                                 ViewGroup parent,
                                 View child,
                                 EffectController.Target target,
                                 TransitionState state) {
        this.callback = callback;
        this.parent = parent;
        this.child = child;
        this.target = target;
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A ViewGroup keeps drawing a child whose transition was started until this call, so it
        // runs before the callback. Animator also calls onAnimationEnd after a cancel, so this
        // runs then too.
        parent.endViewTransition(child);
        callback.onTransitionEnd(target, state);
    }
}
