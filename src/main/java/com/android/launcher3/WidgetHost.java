package com.android.launcher3;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

/**
 * Starts the configuration activities of the home screen's widgets.
 */
public class WidgetHost {

    /**
     * Starts the configuration activity of the activity's pending widget request, for a result
     * under the request's code.
     */
    public void startConfigActivity(HomeActivity activity, int widgetId, int intentFlags) {
        PendingWidgetRequest request = activity.pendingRequest;
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(request.info.providerInfo.configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .addFlags(intentFlags);
        activity.startActivityForResult(intent, request.requestCode);
    }
}
