package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Passes the event code fixed at construction to the bar once the animation has ended, not when it
 * starts.
 */
public class SnackbarDismissListener extends AnimatorListenerAdapter {
    public final int event;

    public final BaseTransientBottomBar bar;

    public SnackbarDismissListener(BaseTransientBottomBar bar, int i) {
        this.bar = bar;
        this.event = i;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        bar.HvkTHXK4J1z6RgdMEzl(event);
    }
}
