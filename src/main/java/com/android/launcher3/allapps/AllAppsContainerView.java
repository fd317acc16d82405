package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * The all-apps panel.
 */
public class AllAppsContainerView extends FrameLayout {

    public AllAppsContainerView(Context context) {
        this(context, null);
    }

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A view of the panel that gains focus gets the soft keyboard; one that loses it hides it.
     */
    public void handleFocusChange(View view, boolean hasFocus) {
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (hasFocus) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
