/*
 * Feeds the icon shape list: each row is the platform's one-line text row naming a shape, with
 * that shape drawn as a small icon before the name.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.graphics.PathParser;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The rows of the icon shape dialog: each shape's name beside the shape drawn, in the order of
 * R.array.icon_shape_override_paths_names. The default row ("" path) draws the system mask.
 */
public class IconShapeAdapter extends ArrayAdapter<String> {
    public final String[] paths;

    public IconShapeAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.icon_shape_override_paths_names));
        // Read alongside the names by index: getView takes paths[position], so this array must
        // keep the names' order and have at least as many entries.
        paths = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        String path = paths[position].isEmpty()
                ? App.getLauncherPrefs().getSystemIconMaskPath() : paths[position];
        // PathShape scales a path given in a 100 x 100 box to the drawable's bounds, the same box
        // IconShapeManager uses.
        ShapeDrawable shape = new ShapeDrawable(
                new PathShape(PathParser.createPathFromPathData(path), 100, 100));
        // The icon side comes from 24 dp, and the gap before the text is half of it.
        int size = Utilities.dpToPxRounded(24, getContext().getResources().getDisplayMetrics());
        shape.setIntrinsicWidth(size);
        shape.setIntrinsicHeight(size);
        // Filled with the row's text colour so the shape matches its label.
        shape.getPaint().setColor(row.getCurrentTextColor());
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(shape, null, null, null);
        row.setCompoundDrawablePadding(size / 2);
        return row;
    }
}
