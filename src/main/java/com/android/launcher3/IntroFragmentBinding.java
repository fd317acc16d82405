/*
 * Holds the intro screen's views as final fields, each set once by the constructor, so callers
 * reach a view directly instead of finding it by id; getRoot gives back the top FrameLayout.
 */
package com.android.launcher3;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of R.layout.intro_fragment, bound by IntroFragment (written by hand: this build has no
 * view-binding generator).
 */
public final class IntroFragmentBinding {
    public final FrameLayout root;
    public final LottieAnimationView animationView;
    public final Button button;
    public final TextView description1;
    public final TextView description2;
    public final TextView description3;
    public final ImageView icon;
    public final ImageView reveal;
    public final TextView title;
    public final RelativeLayout welcomeIcon;
    public final RelativeLayout welcomeScreen;

    /**
     * Each argument is stored as given, with no null check. The three descriptions share one type,
     * so swapping two of them compiles and goes unnoticed; keep the argument order in step with
     * the fields.
     */
    public IntroFragmentBinding(FrameLayout root, LottieAnimationView animationView, Button button,
                                TextView description1, TextView description2, TextView description3,
                                ImageView icon, ImageView reveal, TextView title,
                                RelativeLayout welcomeIcon, RelativeLayout welcomeScreen) {
        this.root = root;
        this.animationView = animationView;
        this.button = button;
        this.description1 = description1;
        this.description2 = description2;
        this.description3 = description3;
        this.icon = icon;
        this.reveal = reveal;
        this.title = title;
        this.welcomeIcon = welcomeIcon;
        this.welcomeScreen = welcomeScreen;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
