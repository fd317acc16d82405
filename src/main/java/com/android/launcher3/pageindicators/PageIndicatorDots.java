package com.android.launcher3.pageindicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of page dots under the workspace.
 */
public class PageIndicatorDots extends View {
    /** The running animation of the active dot; null once it has ended. */
    public ValueAnimator animator;

    public PageIndicatorDots(Context context) {
        this(context, null);
    }

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
