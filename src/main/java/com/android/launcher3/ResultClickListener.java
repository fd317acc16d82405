package com.android.launcher3;

import android.view.View;

/**
 * A tap on a search result opens the section that holds it.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final SettingsSearchFragment.SearchAdapter adapter;
    public final Class fragmentClass;

    public ResultClickListener(SettingsSearchFragment.SearchAdapter adapter, Class fragmentClass) {
        this.adapter = adapter;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public void onClick(View view) {
        adapter.launchFragment(fragmentClass, view);
    }
}
