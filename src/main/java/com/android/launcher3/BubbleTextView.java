package com.android.launcher3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The text view that shows an item's icon and label.
 */
public class BubbleTextView extends TextView {
    /** The icon and label sizes of the device profile, in pixels, before any scaling. */
    public final int defaultIconSize;
    public final float defaultTextSize;
    /** The item shown, or null. */
    public ItemInfo itemInfo;

    private int iconSize;
    private int textColor;
    private boolean textVisible = true;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DeviceProfile dp = LauncherAppState.INSTANCE.idp.getDeviceProfile(context);
        defaultIconSize = dp.iconSize;
        defaultTextSize = dp.iconTextSizePx;
        iconSize = defaultIconSize;
        textColor = getCurrentTextColor();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
    }

    /**
     * Shows the app's label and icon bitmap.
     */
    public void applyFromAppInfo(AppInfo info) {
        setText(info.title);
        setContentDescription(info.title);
        setItemInfo(info);
    }

    /**
     * Binds the item: it becomes the tag, and an app's icon bitmap is drawn above the label at
     * the current icon size.
     */
    public void setItemInfo(ItemInfo info) {
        itemInfo = info;
        setTag(info);
        if (info instanceof AppInfo && ((AppInfo) info).iconBitmap != null) {
            setIcon(new BitmapDrawable(getResources(), ((AppInfo) info).iconBitmap));
        }
    }

    public void setIconSize(int size) {
        iconSize = size;
        Drawable icon = getCompoundDrawables()[1];
        if (icon != null) {
            setIcon(icon);
        }
    }

    private void setIcon(Drawable icon) {
        icon.setBounds(0, 0, iconSize, iconSize);
        setCompoundDrawables(null, icon, null, null);
    }

    /**
     * The label keeps this colour while it is visible.
     */
    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(textVisible ? color : Color.TRANSPARENT);
    }

    /**
     * A hidden label is drawn transparent, so the icon keeps its place. With redraw the view is
     * laid out and drawn again at once.
     */
    public void setTextVisibility(boolean visible, boolean redraw) {
        textVisible = visible;
        super.setTextColor(visible ? textColor : Color.TRANSPARENT);
        if (redraw) {
            requestLayout();
            invalidate();
        }
    }
}
