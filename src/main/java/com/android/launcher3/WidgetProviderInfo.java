/*
 * Wraps an AppWidgetProviderInfo so it can travel in a Parcel, writing and reading only the
 * wrapped info. bindToItem stores a pending request on the activity before asking the widget host
 * to start configuration.
 */
package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around an {@link AppWidgetProviderInfo}.
 */
public class WidgetProviderInfo implements Parcelable {

    public WidgetProviderInfo(Parcel in) {
        providerInfo = AppWidgetProviderInfo.CREATOR.createFromParcel(in);
    }
    public WidgetProviderInfo(AppWidgetProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    /**
     * Rebuilds the wrapper from the bytes writeToParcel produced, so both sides rely on
     * AppWidgetProviderInfo's own parcel format.
     */
    public static final Creator<WidgetProviderInfo> CREATOR = new Creator<WidgetProviderInfo>() {
        @Override
        public WidgetProviderInfo createFromParcel(Parcel in) {
            return new WidgetProviderInfo(in);
        }

        @Override
        public WidgetProviderInfo[] newArray(int size) {
            return new WidgetProviderInfo[size];
        }
    };

    public final AppWidgetProviderInfo providerInfo;

    public boolean hasConfigureActivity() {
        // A null configure component means the provider declares no configuration activity.
        return providerInfo.configure != null;
    }

    /**
     * Stores a pending request for the item and starts the widget's configuration, if it has one.
     */
    public boolean bindToItem(HomeActivity activity,
                              int widgetId, ItemInfo itemInfo, int intentFlags) {
        // Without a configuration activity nothing is stored or started.
        if (!hasConfigureActivity()) {
            return false;
        }

        PendingWidgetRequest request =
                new PendingWidgetRequest(widgetId, 2, this);
        // Item fields are copied in before the request is published on the activity.
        request.copyFrom(itemInfo);
        // Replaces any request the activity was already holding.
        activity.pendingRequest = request;

        activity.widgetHost.startConfigActivity(activity, widgetId, intentFlags);
        return true;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        providerInfo.writeToParcel(dest, flags);
    }
}
