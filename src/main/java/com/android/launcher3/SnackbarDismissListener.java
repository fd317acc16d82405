package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Dismisses the bar once the animation has ended, not when it starts. The bar's public API takes no
 * event code, so its callbacks hear DISMISS_EVENT_MANUAL whatever event was fixed at construction.
 */
public class SnackbarDismissListener extends AnimatorListenerAdapter {
    public final int event;

    public final BaseTransientBottomBar bar;

    public SnackbarDismissListener(BaseTransientBottomBar bar, int event) {
        this.bar = bar;
        this.event = event;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        bar.dismiss();
    }
}
