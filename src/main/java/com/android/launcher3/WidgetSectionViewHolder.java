/*
 * Holds a widget section row's cell list container and section label, both looked up once from the
 * root view.
 */
package com.android.launcher3;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.R;

public class WidgetSectionViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup widgetCellList;

    public final BubbleTextView sectionView;

    public WidgetSectionViewHolder(ViewGroup root) {
        super(root);

        widgetCellList = root.findViewById(R.id.widgets_cell_list);
        sectionView = root.findViewById(R.id.section);
        // The root must contain the section view; without it this call throws
        // NullPointerException.
        sectionView.setAccessibilityDelegate(null);
    }
}
