package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The grid and icon sizes that hold for every orientation of this device: 4 columns on a phone,
 * 6 on a tablet (smallest width of 600 dp or more).
 */
public class InvariantDeviceProfile {
    public final int numColumns;
    /** Icon size in dp. */
    public final float iconSize;
    /** Icon label size in sp. */
    public final float iconTextSize;

    public InvariantDeviceProfile(Context context) {
        Configuration config = context.getResources().getConfiguration();
        boolean tablet = config.smallestScreenWidthDp >= 600;
        numColumns = tablet ? 6 : 4;
        iconSize = tablet ? 60 : 48;
        iconTextSize = tablet ? 14 : 12;
    }

    public DeviceProfile getDeviceProfile(Context context) {
        return new DeviceProfile(context, this);
    }
}
