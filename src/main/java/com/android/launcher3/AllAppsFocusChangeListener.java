/*
 * Forwards every focus change on a view it is set on, with that view and its new focus state, to
 * the held all-apps container's handleFocusChange.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.allapps.AllAppsContainerView;

public final class AllAppsFocusChangeListener implements View.OnFocusChangeListener {
    public final AllAppsContainerView container;

    public AllAppsFocusChangeListener(AllAppsContainerView container) {
        this.container = container;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.container.handleFocusChange(view, hasFocus);
    }
}
