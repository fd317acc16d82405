/*
 * Cleans up PageIndicatorDots after its animation: drops the dots' animator reference and requests
 * outline and view redraws.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.launcher3.pageindicators.PageIndicatorDots;

public class PageIndicatorAnimListener extends AnimatorListenerAdapter {
    public final PageIndicatorDots dots;

    public PageIndicatorAnimListener(PageIndicatorDots dots) {
        this.dots = dots;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // onAnimationEnd also runs after a cancel, so this reset happens either way.
        dots.animator = null;
        dots.invalidateOutline();
        dots.invalidate();
    }
}
