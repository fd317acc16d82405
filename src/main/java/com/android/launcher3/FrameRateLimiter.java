package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Adjusts an animation's play time depending on how many frames have been counted since the
 * animation started, so that its first frames are not skipped.
 */
public class FrameRateLimiter extends AnimatorListenerAdapter
        implements ValueAnimator.AnimatorUpdateListener {

    public boolean updating;
    /**
     * Shared by all instances. While this is false, updates only record the baseline and never
     * adjust play time.
     */
    public static boolean trackingEnabled;
    public final View hostView;
    public long startTime = -1;
    public long startFrame;
    public boolean clamped;

    /**
     * Global frame counter advanced by advanceFrame. Each limiter measures against its own
     * startFrame.
     */
    public static long frameCount = 0;

    public static ViewTreeObserver.OnDrawListener drawListener;

    public FrameRateLimiter(ValueAnimator animator, View view) {
        this.hostView = view;
        animator.addUpdateListener(this);
    }

    public static void advanceFrame() {
        frameCount++;
    }

    /**
     * Counts every frame drawn in the view's window from now on, and turns tracking on.
     */
    public static void initializeDrawListener(View view) {
        if (drawListener != null) {
            view.getViewTreeObserver().removeOnDrawListener(drawListener);
        }
        drawListener = FrameRateLimiter::advanceFrame;
        view.getViewTreeObserver().addOnDrawListener(drawListener);
        trackingEnabled = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ValueAnimator anim = (ValueAnimator) animation;
        anim.addUpdateListener(this);
        // Runs one update at once so the start time and start frame are recorded when the
        // animation begins.
        onAnimationUpdate(anim);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long now = System.currentTimeMillis();
        // -1 means no baseline yet. The first update records both the wall-clock time and the
        // frame count.
        if (startTime == -1) {
            startFrame = frameCount;
            startTime = now;
        }
        long currentTime = animation.getCurrentPlayTime();
        boolean isFinished = Float.compare(1.0f, animation.getAnimatedFraction()) == 0;
        // setCurrentPlayTime calls back into onAnimationUpdate synchronously. This flag stops that
        // nested call from adjusting again.
        if (updating || !trackingEnabled) return;
        if (currentTime >= animation.getDuration() || isFinished) return;
        updating = true;
        long deltaFrames = frameCount - startFrame;
        // Adjustments apply only within the first second after start. For example, with no frames
        // drawn and a play time of 40 ms, the time is reset to 0.
        if (deltaFrames == 0 && now < (startTime + 1000) && currentTime > 0) {
            // No frame drawn yet: redraw and revert back to time 0.
            hostView.getRootView().invalidate();
            animation.setCurrentPlayTime(0);
        } else if (deltaFrames == 1 && now < (startTime + 1000) && !clamped &&
                now > (startTime + 16) && currentTime > 16) {
            // Only one frame drawn: step back to 16 ms, once.
            animation.setCurrentPlayTime(16);
            // Prevents clamping to 16 ms more than once per animation.
            clamped = true;
        } else if (deltaFrames > 1) {
            // Stop adjusting once more than one frame has been drawn.
            hostView.post(new Runnable() {
                @Override
                public void run() {
                    // Removal is posted rather than done inside the update callback, so the
                    // listener list is not changed while it is being notified.
                    animation.removeUpdateListener(FrameRateLimiter.this);
                }
            });
        }
        updating = false;
    }

}
