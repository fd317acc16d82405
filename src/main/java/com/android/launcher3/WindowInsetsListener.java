/*
 * Replaces the top system window inset with a value computed by an InsetsHelper, then passes the
 * insets to the view's default handling.
 */
package com.android.launcher3;

import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Listener for window insets.
 */
public class WindowInsetsListener implements OnApplyWindowInsetsListener {

    public final InsetsHelper delegate;

    public WindowInsetsListener(InsetsHelper delegate) {
        this.delegate = delegate;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int systemTop = insets.getSystemWindowInsetTop();
        int newTop = this.delegate.calculateTop(insets, null);
        // Insets are rebuilt only when the computed top differs; otherwise the original object
        // passes through unchanged.
        if (systemTop != newTop) {
            int left = insets.getSystemWindowInsetLeft();
            int right = insets.getSystemWindowInsetRight();
            int bottom = insets.getSystemWindowInsetBottom();
            // The builder picks its implementation for the running API level.
            WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(insets);
            // Only the top changes, so insets (0, 24, 0, 48) with a computed top of 0 become (0,
            // 0, 0, 48).
            builder.setSystemWindowInsets(Insets.of(left, newTop, right, bottom));
            insets = builder.build();
        }
        // The view's own inset handling then runs with the adjusted insets.
        return ViewCompat.onApplyWindowInsets(v, insets);
    }
}
