package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Records where a {@link ReversibleValueAnimator} stopped: state 1 once it has reached its end
 * value, 0 otherwise.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final ReversibleValueAnimator owner;

    public AnimatorEndListener(ReversibleValueAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        float value = (Float) owner.animator.getAnimatedValue();
        owner.state = value == owner.endValue ? 1 : 0;
    }
}
