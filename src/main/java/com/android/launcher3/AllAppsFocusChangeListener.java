package com.android.launcher3;

import android.view.View;

import com.android.launcher3.allapps.AllAppsContainerView;

public final class AllAppsFocusChangeListener implements View.OnFocusChangeListener {
    public final AllAppsContainerView container;

    public AllAppsFocusChangeListener(AllAppsContainerView allAppsContainerView) {
        this.container = allAppsContainerView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        this.container.handleFocusChange(view, z);
    }
}
