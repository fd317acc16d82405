package com.android.launcher3;

/**
 * A widget item awaiting the result of its configuration activity.
 */
public class PendingWidgetRequest extends ItemInfo {
    public final int appWidgetId;
    public final int requestCode;
    public final WidgetProviderInfo info;

    public PendingWidgetRequest(int appWidgetId, int requestCode, WidgetProviderInfo info) {
        this.appWidgetId = appWidgetId;
        this.requestCode = requestCode;
        this.info = info;
    }
}
