package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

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
    /** Padding around the dock's icon row. */
    public final Rect hotseatPadding = new Rect();
    /** Height of the dock above its bottom padding: the icon row and the padding over it. */
    public final int hotseatBarHeight;
    /** In the vertical-bar layout, the room the side dock takes from the screen; else empty. */
    public final Rect dockPadding = new Rect();
    /** Landscape turned the other way (rotation 270): the side dock stands at the left. */
    private final boolean isSeascape;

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
        // The dock: a cell padding around its icon row, twice that below it
        hotseatPadding.set(cellPadding, cellPadding, cellPadding, cellPadding * 2);
        hotseatBarHeight = iconSize + hotseatPadding.top;
        WindowManager wm = context.getSystemService(WindowManager.class);
        isSeascape = wm.getDefaultDisplay().getRotation() == Surface.ROTATION_270;
        if (isVerticalBarLayout()) {
            int barWidth = hotseatPadding.left + iconSize + hotseatPadding.right;
            if (isSeascape) {
                dockPadding.left = barWidth;
            } else {
                dockPadding.right = barWidth;
            }
        }
    }

    /**
     * A phone in landscape puts the dock in a bar at the side.
     */
    public boolean isVerticalBarLayout() {
        return isLandscape && !isTablet;
    }

    public boolean isHotseatOnLeft() {
        return isVerticalBarLayout() && isSeascape;
    }

    public boolean isTablet() {
        return isTablet;
    }
}
