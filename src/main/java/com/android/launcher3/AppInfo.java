package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.os.UserHandle;

/**
 * An installed app's launcher activity.
 */
public class AppInfo extends ItemInfo {
    public final ComponentName componentName;
    public final Intent intent;
    public final UserHandle user;
    /** The icon as drawn for the launcher, made once from the icon cache; null until then. */
    public Bitmap iconBitmap;

    public AppInfo(Context context, LauncherActivityInfo info, UserHandle user) {
        this.componentName = info.getComponentName();
        this.intent = LaunchIntents.forComponent(componentName);
        this.user = user;
        this.itemType = ITEM_TYPE_APPLICATION;
        this.title = info.getLabel();
    }
}
