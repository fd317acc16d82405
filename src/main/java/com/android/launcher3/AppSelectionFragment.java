package com.android.launcher3;

/**
 * The app picker under the name the drawer-tab screen opens it by: the launcher activities with
 * check boxes, returned as the "selected_items" fragment result (see ClickHandler).
 */
public class AppSelectionFragment extends ClickHandler {
}
