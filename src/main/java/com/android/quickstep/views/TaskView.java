/*
 * A recents task card as a plain FrameLayout; the one-argument constructor delegates with null
 * attributes, as when created in code.
 */
package com.android.quickstep.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One task's card in the recents view.
 */
public class TaskView extends FrameLayout {

    public TaskView(Context context) {
        this(context, null);
    }

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
