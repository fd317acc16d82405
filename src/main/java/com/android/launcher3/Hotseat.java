package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The dock: a bar along the bottom of the home screen, or along its side in the vertical-bar
 * layout, sized and padded by the launcher's device profile.
 */
public class Hotseat extends FrameLayout {
    private final DeviceProfile deviceProfile;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        deviceProfile = LauncherAppState.INSTANCE.launcher.getDeviceProfile();
        setPadding(deviceProfile.hotseatPadding.left, deviceProfile.hotseatPadding.top,
                deviceProfile.hotseatPadding.right, deviceProfile.hotseatPadding.bottom);
    }

    /**
     * As wide as the icon row and its side padding in the vertical-bar layout, else as high as the
     * icon row and its top and bottom padding; the other way it takes what the parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (deviceProfile.isVerticalBarLayout()) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingLeft() + deviceProfile.iconSize
                    + getPaddingRight(), MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    deviceProfile.hotseatBarHeight + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
