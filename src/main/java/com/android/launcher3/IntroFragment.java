/*
 * Plays a first-run welcome sequence. onCreateView forces immersive full-screen mode, binds the
 * layout and starts a Lottie animation at 1.2x speed. When the animation starts, a circular reveal
 * is scheduled 3.5 s later. When it ends, the welcome screen and three descriptions fade in, and 2
 * s later the first-start preference is cleared and a StartupRunnable is posted. The binding field
 * is shared by every one of these callbacks.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.IntroActivity;

public final class IntroFragment extends BaseFragment {
    /**
     * Assigned in onCreateView before playback starts; the animation listener and
     * startRevealAnimation read it, so it is null until then.
     */
    public IntroFragmentBinding binding;

    /**
     * Shrinks the reveal image in a circle centred on its measured midpoint, from half its width
     * down to radius 0; a 1080 px wide view goes from 540 to 0.
     */
    private void startRevealAnimation() {
        try {
            final ImageView view = binding.reveal;
            Animator animator = ViewAnimationUtils.createCircularReveal(
                    view,
                    (view.getMeasuredWidth() / 2),
                    (view.getMeasuredHeight() / 2),
                    (view.getWidth() / 2),
                    0);
            animator.addListener(new RevealAnimatorListener(view));
            animator.start();
        } catch (IllegalStateException ignored) {
            Activity activity = getActivity();
            if (activity != null) activity.recreate();
        }
    }

    /**
     * ORs the immersive and layout-stable flags into the current visibility bits, so flags set
     * elsewhere are kept and repeated calls change nothing once these are on.
     */
    private void setImmersiveFlags(View decorView) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }

    // Inflates the layout and binds its views, failing if any of them is missing.
    private IntroFragmentBinding inflateBinding(ViewGroup container) {
        View root = getLayoutInflater().inflate(R.layout.intro_fragment, container, false);
        // Holds the ID of the last view looked up, so when a lookup breaks out of the block the
        // message names the first missing view.
        int id;
        missingView:
        {
            id = R.id.animation_view;
            LottieAnimationView animationView = root.findViewById(id);
            if (animationView == null) break missingView;
            id = R.id.button;
            Button button = root.findViewById(id);
            if (button == null) break missingView;
            id = R.id.description1;
            TextView description1 = root.findViewById(id);
            if (description1 == null) break missingView;
            id = R.id.description2;
            TextView description2 = root.findViewById(id);
            if (description2 == null) break missingView;
            id = R.id.description3;
            TextView description3 = root.findViewById(id);
            if (description3 == null) break missingView;
            id = R.id.icon;
            ImageView icon = root.findViewById(id);
            if (icon == null) break missingView;
            id = R.id.reveal;
            ImageView reveal = root.findViewById(id);
            if (reveal == null) break missingView;
            id = R.id.title;
            TextView title = root.findViewById(id);
            if (title == null) break missingView;
            id = R.id.welcome_icon;
            RelativeLayout welcomeIcon = root.findViewById(id);
            if (welcomeIcon == null) break missingView;
            id = R.id.welcome_screen;
            RelativeLayout welcomeScreen = root.findViewById(id);
            if (welcomeScreen == null) break missingView;
            // The layout root must be a FrameLayout; any other root type fails this cast with
            // ClassCastException.
            return new IntroFragmentBinding((FrameLayout) root, animationView, button, description1,
                    description2, description3, icon, reveal, title, welcomeIcon, welcomeScreen);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        final View decorView = requireActivity().getWindow()
                .getDecorView();
        // The system can clear some of these flags on user interaction; the listener ignores the
        // new value and reapplies all of them each time.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> setImmersiveFlags(decorView));
        setImmersiveFlags(decorView);
        binding = inflateBinding(container);
        binding.title.setText(String.format(
                getString(R.string.intro_slide_title),
                getString(R.string.app_name)));
        binding.animationView.setAnimation(R.raw.welcome_icon);
        binding.animationView.setSpeed(1.2f);
        binding.animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.welcomeIcon.setVisibility(View.GONE);
                binding.welcomeScreen.setVisibility(View.VISIBLE);

                AlphaAnimation welcomeFade = new AlphaAnimation(0.0f, 1.0f);
                welcomeFade.setInterpolator(new DecelerateInterpolator());
                welcomeFade.setDuration(1000);
                // The fade is attached with setAnimation rather than started directly, so it
                // begins when the newly visible view is next drawn.
                binding.welcomeScreen.setAnimation(welcomeFade);

                // Screen and first description fade over 1 s, the second over 2 s and the third
                // over 3 s, all starting together, so the descriptions finish one after another.
                binding.description1.setVisibility(View.VISIBLE);
                AlphaAnimation description1Fade = new AlphaAnimation(0.0f, 1.0f);
                description1Fade.setInterpolator(new DecelerateInterpolator());
                description1Fade.setDuration(1000);
                binding.description1.setAnimation(description1Fade);

                binding.description2.setVisibility(View.VISIBLE);
                AlphaAnimation description2Fade = new AlphaAnimation(0.0f, 1.0f);
                description2Fade.setInterpolator(new DecelerateInterpolator());
                description2Fade.setDuration(2000);
                binding.description2.setAnimation(description2Fade);

                binding.description3.setVisibility(View.VISIBLE);
                AlphaAnimation description3Fade = new AlphaAnimation(0.0f, 1.0f);
                description3Fade.setInterpolator(new DecelerateInterpolator());
                description3Fade.setDuration(3000);
                binding.description3.setAnimation(description3Fade);
                // After 2 s, go on only if IntroActivity still shows this fragment. A fragment
                // detached in the meantime has no activity and goes no further.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    IntroActivity activity = (IntroActivity) getActivity();
                    if (activity != null && activity.currentFragmentName.equals(IntroFragment.class.getSimpleName())) {
                        // The preference is cleared only on this path, so leaving the intro within
                        // these 2 s leaves it unchanged.
                        App.getSharedPrefs()
                                .edit()
                                .putBoolean("pref_first_start", false)
                                .apply();
                        int startupDelayMs = 200;
                        // new Handler() binds to the calling thread's looper, here the main thread
                        // since this runs in a main-looper callback; StartupRunnable runs about
                        // 2000 + 200 = 2200 ms after the animation ends.
                        new Handler().postDelayed(new StartupRunnable(activity), startupDelayMs);
                    }
                }, 2000L);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                binding.welcomeIcon.setVisibility(View.VISIBLE);
                binding.welcomeScreen.setVisibility(View.GONE);
                // The reveal is timed from the animation start, not its end, so whether it fires
                // before or after onAnimationEnd depends on the clip length at 1.2x speed.
                int revealDelayMs = 3500;
                new Handler(Looper.getMainLooper()).postDelayed(() -> startRevealAnimation(), revealDelayMs);
            }
        });
        binding.animationView.playAnimation();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the immersive listener, so the screens after the intro keep their own flags.
        requireActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        super.onDestroyView();
    }
}
