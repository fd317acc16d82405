/*
 * Animates a float between a start and an end value and can be turned toward either end partway
 * through, continuing from the value it has reached.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

public class ReversibleValueAnimator {
    public ValueAnimator animator;
    public long duration;
    public float endValue;
    public float startValue;
    public boolean isAtStart = true;
    public int state = 0;
    public Object tag = null;

    public ReversibleValueAnimator(long duration, float startValue, float endValue) {
        this.animator = ValueAnimator.ofFloat(startValue, endValue).setDuration(duration);
        this.duration = duration;
        this.startValue = startValue;
        this.endValue = endValue;
        this.animator.addListener(new AnimatorEndListener(this));
    }

    public final void animateTo(int targetState) {
        long currentPlayTime = this.animator.getCurrentPlayTime();
        // State 1 heads for endValue; any other state heads for startValue.
        float target = targetState == 1 ? this.endValue : this.startValue;
        // Before the first run there is no animated value yet, so the start value is used.
        float from = this.isAtStart ? this.startValue : (Float) this.animator.getAnimatedValue();
        this.animator.cancel();
        // The new run lasts the full duration minus the time already played, clamped to
        // 0..duration; for example, a 300 ms duration after 100 ms of play gives 200 ms.
        this.animator.setDuration(Math.max(0L, Math.min(this.duration - currentPlayTime, this.duration)));
        this.animator.setFloatValues(from, target);
        this.animator.start();
        this.isAtStart = false;
    }
}
