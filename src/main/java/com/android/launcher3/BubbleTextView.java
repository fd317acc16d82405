package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view that shows an item's icon and label.
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
