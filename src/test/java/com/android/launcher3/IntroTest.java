/*
 * Runs IntroActivity under Robolectric and checks its hand-off: once the welcome screen has
 * appeared and about three seconds of looper time pass, "pref_first_start" is stored as false,
 * ProjektLauncher is started and the intro finishes. awaitWelcomeScreen is the shared step that
 * gets the Lottie animation to play in this environment. The other tests check that back does
 * nothing, and that no hand-off happens when another fragment is current or the intro fragment has
 * been removed.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.time.Duration;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.activities.IntroActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void introPlaysThenStoresTheFlagAndOpensTheHome() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        IntroFragment fragment = (IntroFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("IntroFragment");
        awaitWelcomeScreen(fragment);
        // The one-second placeholder animation has played: the welcome texts are in
        assertNotNull(fragment.binding.animationView.getComposition());
        // The composition length must be 1000 ms within a 1 ms tolerance.
        assertEquals(1000f, fragment.binding.animationView.getComposition().getDuration(), 1f);
        assertEquals(View.GONE, fragment.binding.welcomeIcon.getVisibility());
        assertEquals(View.VISIBLE, fragment.binding.welcomeScreen.getVisibility());
        assertEquals("Welcome to Projekt Launcher", fragment.binding.title.getText().toString());

        // Three seconds of looper time covers the wait before the hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The flag is read with a default of true, so false proves the intro wrote it.
        assertFalse(App.getSharedPrefs().getBoolean("pref_first_start", true));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjektLauncher.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringTheIntroIsIgnored() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Back is swallowed: the activity is not finishing and the hand-off still happens
        // afterwards.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        awaitWelcomeScreen((IntroFragment) activity.getSupportFragmentManager().findFragmentByTag("IntroFragment"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(App.getSharedPrefs().getBoolean("pref_first_start", true));
        assertEquals(ProjektLauncher.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Steps the main looper until the animation has played. Robolectric does not tell the views
     * when their window becomes visible, so that is done here: Lottie holds a play request until
     * its drawable is visible.
     */
    public static void awaitWelcomeScreen(IntroFragment fragment) {
        fragment.binding.animationView.getDrawable().setVisible(true, false);
        // At most 200 rounds of 10 ms real sleep plus 50 ms of looper time, about 2 s real and 10
        // s simulated; the sleep gives work off the main thread time to post its result, which
        // idling the main looper alone cannot do. If the screen never appears the loop just ends
        // and the caller's assertions fail.
        for (int i = 0; i < 200 && fragment.binding.welcomeScreen.getVisibility() != View.VISIBLE; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void introStaysWhenAnotherFragmentHasTakenOver() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Set before the animation ends, so when the hand-off runs another fragment name is
        // current.
        activity.currentFragmentName = "SomethingElse";
        IntroFragment fragment = (IntroFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("IntroFragment");
        awaitWelcomeScreen(fragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The reveal has run and hidden its disc
        assertEquals(View.INVISIBLE, fragment.binding.reveal.getVisibility());
        // Reading back the default of true means the flag was never stored as false, and no
        // activity was started.
        assertTrue(App.getSharedPrefs().getBoolean("pref_first_start", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void introRemovedBeforeItsHandOffOpensNothing() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        IntroFragment fragment = (IntroFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("IntroFragment");
        // Removed as its animation ends, with the hand-off still pending
        fragment.binding.animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // commitNow removes the fragment synchronously inside the end callback, before any
                // posted hand-off can run.
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        });
        awaitWelcomeScreen(fragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(App.getSharedPrefs().getBoolean("pref_first_start", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
