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

    public ReversibleValueAnimator(long j, float f, float f2) {
        this.animator = ValueAnimator.ofFloat(f, f2).setDuration(j);
        this.duration = j;
        this.startValue = f;
        this.endValue = f2;
        this.animator.addListener(new AnimatorEndListener(this));
    }

    public final void animateTo(int i) {
        long currentPlayTime = this.animator.getCurrentPlayTime();
        float f = i == 1 ? this.endValue : this.startValue;
        float f2 = this.isAtStart ? this.startValue : (Float) this.animator.getAnimatedValue();
        this.animator.cancel();
        this.animator.setDuration(Math.max(0L, Math.min(this.duration - currentPlayTime, this.duration)));
        this.animator.setFloatValues(f2, f);
        this.animator.start();
        this.isAtStart = false;
    }
}
