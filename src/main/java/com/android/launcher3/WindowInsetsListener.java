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

    public WindowInsetsListener(InsetsHelper delegate2) {
        this.delegate = delegate2;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int sbH = insets.getSystemWindowInsetTop();
        int newSbH = this.delegate.calculateTop(insets, null);
        // Rebuild only when the delegate's top differs from the system top; otherwise the original
        // insets pass through unchanged.
        if (sbH != newSbH) {
            int l = insets.getSystemWindowInsetLeft();
            int r = insets.getSystemWindowInsetRight();
            int b = insets.getSystemWindowInsetBottom();
            // The builder picks its implementation for the running API level.
            WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(insets);
            // Only the top is replaced; left, right and bottom keep their system window values.
            builder.setSystemWindowInsets(Insets.of(l, newSbH, r, b));
            insets = builder.build();
        }
        return ViewCompat.onApplyWindowInsets(v, insets);
    }
}
