package com.android.launcher3;

import android.app.Activity;

/**
 * The home screen's activity: it keeps the widget request awaiting a configuration result.
 */
public class HomeActivity extends Activity {
    public PendingWidgetRequest pendingRequest;
    public final WidgetHost widgetHost = new WidgetHost();
}
