/*
 * Each row shows a label, an icon and a radio button. The radio button is checked when the row's
 * package name equals the string stored under prefKey in the launcher preferences. The null row is
 * checked when nothing is stored. The preference is reread on every getView, so a changed choice
 * shows on the next redraw.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;

/**
 * The rows of an app chooser dialog: one per launcher activity, the app stored under prefKey
 * marked. With includeNone the first row is null, "no app chosen".
 */
public class AppPickerAdapter extends BaseAdapter {
    public final Context context;
    /**
     * With includeNone, index 0 holds null, so the activity at index i of the given list sits at
     * adapter position i + 1.
     */
    public final List<LauncherActivityInfo> apps = new ArrayList<>();
    public final String prefKey;

    public AppPickerAdapter(Context context, List<LauncherActivityInfo> activities, String prefKey,
                            boolean includeNone) {
        this.context = context;
        this.prefKey = prefKey;
        if (includeNone) {
            apps.add(null);
        }
        apps.addAll(activities);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; every field is rewritten below, so nothing from its
            // previous position remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_chooser, parent, false);
        }
        LauncherActivityInfo info = apps.get(position);
        String chosen = LauncherPreferences.getPreferences(context).getString(prefKey, null);
        // Matching is by package alone, so two activities of one package are both shown checked
        // when that package is stored.
        String packageName = info == null ? null : info.getApplicationInfo().packageName;

        ((TextView) convertView.findViewById(R.id.title)).setText(info == null
                ? context.getString(R.string.calendar_to_launch_summary) : info.getLabel());
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(info == null
                ? null : info.getIcon(0));
        ((RadioButton) convertView.findViewById(R.id.radio)).setChecked(
                packageName == null ? chosen == null : packageName.equals(chosen));
        return convertView;
    }
}
