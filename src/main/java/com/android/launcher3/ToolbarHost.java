/*
 * Interface through which code drives a toolbar or action bar without depending on its concrete
 * class. It covers title, subtitle, logo, display options and navigation mode, plus menus,
 * overflow, custom and action views, and progress. It also exposes the host's context and
 * container, takes window and menu callbacks, handles back presses, and builds a property
 * animation for a transition code and duration.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public interface ToolbarHost {

    boolean isActionBarShowing();

    void invalidateMenu();

    void setDisplayOptions(int options);

    void setLogo(Drawable logo);

    void setHomeAsUp(boolean enabled);

    void collapseActionView();

    int getNavigationMode();

    int getDisplayOptions();

    void hideActionMode();

    CharSequence getTitle();

    void setSubtitle(CharSequence subtitle);

    boolean isOverflowShowing();

    boolean isTitleVisible();

    void setTitle(CharSequence title);

    void setMenuCallback(ToolbarCallback callback);

    void onBackPressed();

    void setProgress(int progress);

    void setCustomView(View view);

    void dismissMenus();

    View getActionView();

    Context getContext();

    void setOverflowEnabled(boolean enabled);

    PropertyAnimation createTransition(int transit, long duration);

    ViewGroup getContainer();

    boolean isSearchActive();

    void setWindowCallback(Window.Callback callback);

    void createOptionsMenu(Menu menu, MenuHandler.Callback callback);

    boolean canGoBack();

    boolean isNavigationVisible();
}
