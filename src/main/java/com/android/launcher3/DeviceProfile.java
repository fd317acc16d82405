package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The invariant profile in pixels for the context's current display and orientation.
 */
public class DeviceProfile {
    public final InvariantDeviceProfile inv;
    public final int iconSize;
    public final int iconTextSizePx;
    public final int cellPadding;
    public final int folderChildTextSizePx;
    public final boolean isLandscape;
    private final boolean isTablet;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        isTablet = config.smallestScreenWidthDp >= 600;
        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        iconSize = Utilities.dpToPxRounded(inv.iconSize, dm);
        iconTextSizePx = Utilities.spToPx(inv.iconTextSize, dm);
        // A quarter of the icon around it, and folder labels one sp smaller than the grid's
        cellPadding = iconSize / 4;
        folderChildTextSizePx = Utilities.spToPx(inv.iconTextSize - 1, dm);
    }

    public boolean isTablet() {
        return isTablet;
    }
}
