package com.android.launcher3;

import androidx.appcompat.widget.SearchView;

/**
 * Closing the search field leaves the search screen for the settings home and hides the keyboard.
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final SettingsSearchFragment fragment;

    public SearchCloseListener(SettingsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClose() {
        return fragment.closeSearch();
    }
}
