/*
 * Robolectric tests for small launcher view helpers: each test builds plain views or inflated
 * layouts inside a fully set-up AppCompatActivity, drives one listener, holder or helper directly,
 * and checks the resulting view, animator or window state. Animations and posted work only advance
 * when idle moves the paused main looper forward by a given number of milliseconds.
 * FrameRateLimiter keeps its tracking flag and frame count in static fields, so resetFrameTracking
 * clears them after every test to keep one test's frames out of the next.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.LocaleList;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.pageindicators.PageIndicatorDots;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherViewPartsTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity, already
     * through create, start and resume.
     */
    private final AppCompatActivity activity =
            Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @After
    public void resetFrameTracking() {
        FrameRateLimiter.trackingEnabled = false;
        FrameRateLimiter.frameCount = 0;
    }

    /**
     * Runs every main-looper task and animation frame due within the next millis of simulated
     * time; the animation tests pass at least twice the animator's duration so end callbacks have
     * fired before they assert.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The holder must take the cell list straight from the row and leave its section view with no
     * accessibility delegate, even though the row's section was given one before construction; a
     * bare FrameLayout lacking the row's ids makes the constructor throw NullPointerException.
     */
    @Test
    public void widgetSectionViewHolderFindsItsRowViews() {
        ViewGroup row = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.widgets_list_row_view, null);
        row.findViewById(R.id.section).setAccessibilityDelegate(new View.AccessibilityDelegate());
        WidgetSectionViewHolder holder = new WidgetSectionViewHolder(row);
        assertSame(row.findViewById(R.id.widgets_cell_list), holder.widgetCellList);
        assertNull(holder.sectionView.getAccessibilityDelegate());
        assertThrows(NullPointerException.class,
                () -> new WidgetSectionViewHolder(new FrameLayout(activity)));
    }

    /**
     * A 100 ms animator idled for 200 ms has ended, and the end listener must have cleared the
     * indicator's animator reference.
     */
    @Test
    public void pageDotsDropTheirAnimatorWhenItEnds() {
        PageIndicatorDots dots = new PageIndicatorDots(activity);
        dots.animator = ValueAnimator.ofFloat(0, 1).setDuration(100);
        dots.animator.addListener(new PageIndicatorAnimListener(dots));
        dots.animator.start();
        idle(200);
        assertNull(dots.animator);
    }

    /**
     * setContentView attaches both fields to a window so they can take focus; focus on the search
     * field shows the soft keyboard and moving focus to the other field hides it again.
     */
    @Test
    public void allAppsFocusShowsThenHidesTheKeyboard() {
        AllAppsContainerView container = new AllAppsContainerView(activity);
        EditText search = new EditText(activity);
        EditText other = new EditText(activity);
        container.addView(search);
        container.addView(other);
        activity.setContentView(container);
        search.setOnFocusChangeListener(new AllAppsFocusChangeListener(container));
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        search.requestFocus();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        other.requestFocus();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * Play times are set directly on a 1000 ms animator, so no looper idling is needed; the host
     * is attached to the activity's window before the draw listener is installed on it.
     */
    @Test
    public void frameRateLimiterHoldsEarlyFramesUntilFramesAreDrawn() {
        View host = new View(activity);
        activity.setContentView(host);
        FrameRateLimiter.initializeDrawListener(host);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        FrameRateLimiter limiter = new FrameRateLimiter(animator, host);
        // The first update sets the baseline; with no frame drawn yet it goes back to 0.
        animator.setCurrentPlayTime(40);
        assertEquals(0, animator.getCurrentPlayTime());

        // One frame is recorded and the limiter's start time is moved 100 ms earlier, as if that
        // much time had passed since the baseline; the next request for 80 ms then comes back
        // clamped to 16 ms.
        FrameRateLimiter.advanceFrame();
        limiter.startTime -= 100;
        animator.setCurrentPlayTime(80);
        assertEquals(16, animator.getCurrentPlayTime());
        // The clamped flag stays set after the first clamp, so repeating the 80 ms request passes
        // through unchanged.
        animator.setCurrentPlayTime(80);
        assertEquals("clamped once only", 80, animator.getCurrentPlayTime());
        // Clearing the clamped flag while tracking is off shows the flag is not what lets 80
        // through here: with tracking off the limiter leaves play time alone.
        FrameRateLimiter.trackingEnabled = false;
        limiter.clamped = false;
        animator.setCurrentPlayTime(80);
        assertEquals("no change while tracking is off", 80, animator.getCurrentPlayTime());

        // Dispatching a draw pass reaches the listener installed by initializeDrawListener and
        // brings the static count to 2, even with tracking turned off.
        host.getViewTreeObserver().dispatchOnDraw();
        assertEquals("the draw listener counts frames", 2, FrameRateLimiter.frameCount);
    }

    /**
     * Built with 100, 0 and 10, the animator ends on 10 after animateTo(1) and records state 1,
     * then runs back to 0 after animateTo(0) and records state 0; each leg is idled for 200 ms
     * before checking.
     */
    @Test
    public void reversibleAnimatorRunsToEitherEnd() {
        ReversibleValueAnimator reversible = new ReversibleValueAnimator(100, 0f, 10f);
        reversible.animateTo(1);
        idle(200);
        assertEquals(10f, (Float) reversible.animator.getAnimatedValue(), 0f);
        assertEquals(1, reversible.state);
        reversible.animateTo(0);
        idle(200);
        assertEquals(0f, (Float) reversible.animator.getAnimatedValue(), 0f);
        assertEquals(0, reversible.state);
    }

    /**
     * startViewTransition keeps the removed child attached until the transition ends, as the first
     * assert confirms; the listener's end callback must detach it before calling back, so the
     * callback sees a null parent followed by the same target and state it was built with.
     */
    @Test
    public void removedViewLeavesItsParentWhenTheAnimationEnds() {
        FrameLayout parent = new FrameLayout(activity);
        View child = new View(activity);
        parent.addView(child);
        activity.setContentView(parent);
        parent.startViewTransition(child);
        parent.removeView(child);
        assertSame(parent, child.getParent());
        EffectController.Target target = new EffectController.Target() { };
        TransitionState state = new TransitionState() { };
        List<Object> ended = new ArrayList<>();
        new ViewRemovingAnimatorListener((t, s) -> {
            ended.add(child.getParent());
            ended.add(t);
            ended.add(s);
        }, parent, child, target, state).onAnimationEnd(null);
        assertEquals(java.util.Arrays.asList(null, target, state), ended);
    }

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, confirmed by isAntiAlias; the paint ignores setTextLocales,
     * so its locales stay as they were at construction, and the no-argument form sets no transfer
     * mode.
     */
    @Test
    public void xfermodePaintSetsItsModeAndKeepsItsLocales() {
        XfermodePaint paint = new XfermodePaint(1, PorterDuff.Mode.CLEAR);
        assertTrue(paint.getXfermode() instanceof PorterDuffXfermode);
        assertTrue(paint.isAntiAlias());
        LocaleList before = paint.getTextLocales();
        paint.setTextLocales(new LocaleList(Locale.JAPAN));
        assertEquals(before, paint.getTextLocales());
        assertNull(new XfermodePaint().getXfermode());
    }

    /**
     * Without a display cutout the listener returns insets equal to its input; with a cutout whose
     * safe inset top is 80, only the top system-window inset changes, from 50 to 80, while left 1,
     * right 3 and bottom 30 stay.
     */
    @Test
    public void windowInsetsListenerReplacesOnlyTheTop() {
        WindowInsetsListener listener = new WindowInsetsListener(new InsetsHelper());
        View view = new View(activity);
        WindowInsetsCompat plain = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(1, 50, 3, 30)).build();
        assertEquals(plain, listener.onApplyWindowInsets(view, plain));

        WindowInsetsCompat cut = new WindowInsetsCompat.Builder(plain)
                .setDisplayCutout(new DisplayCutoutCompat(new Rect(0, 80, 0, 0),
                        Collections.singletonList(new Rect(40, 0, 60, 80)))).build();
        WindowInsetsCompat out = listener.onApplyWindowInsets(view, cut);
        assertEquals(Insets.of(1, 80, 3, 30), out.getSystemWindowInsets());
    }

    /**
     * HostCallbacks is an inner class, so it is created from an ActivityHost; attach registers an
     * enabled back callback, one back press finishes the activity, and no enabled callback remains
     * to handle another press.
     */
    @Test
    public void backPressEndsTheHostedActivityOnce() {
        ActivityHost.HostCallbacks host = new ActivityHost().new HostCallbacks();
        host.attach(activity);
        assertTrue(activity.getOnBackPressedDispatcher().hasEnabledCallbacks());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(activity.getOnBackPressedDispatcher().hasEnabledCallbacks());
    }

    /**
     * With a custom end icon, drawable and content description in place, clearEndIcon must leave
     * the layout with neither.
     */
    @Test
    public void clearTextDelegateClearsTheEndIcon() {
        TextInputLayout layout = new TextInputLayout(activity);
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        layout.setEndIconDrawable(new ColorDrawable(Color.RED));
        layout.setEndIconContentDescription("clear");
        new ClearTextEndIconDelegate(layout).clearEndIcon();
        assertNull(layout.getEndIconDrawable());
        assertNull(layout.getEndIconContentDescription());
    }

    /**
     * The indefinite snackbar is shown and idled onto the screen; building the listener alone
     * dismisses nothing, and only onAnimationEnd dismisses it, reporting the listener's event to
     * callbacks once the second idle lets the dismissal finish.
     */
    @Test
    public void snackbarIsDismissedWhenTheAnimationEnds() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        Snackbar bar = Snackbar.make(root, "hi", Snackbar.LENGTH_INDEFINITE);
        int[] dismissed = {-1};
        bar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                dismissed[0] = event;
            }
        });
        bar.show();
        idle(1000);
        SnackbarDismissListener listener =
                new SnackbarDismissListener(bar, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL);
        assertEquals(-1, dismissed[0]);
        listener.onAnimationEnd(null);
        idle(1000);
        assertEquals(listener.event, dismissed[0]);
        assertFalse(bar.isShownOrQueued());
    }
}
