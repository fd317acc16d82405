package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;

import java.util.List;

/**
 * The app chooser of a gesture that launches an app: every launcher activity, the one stored
 * under prefKey marked, without a "none" row.
 */
public class GestureAppChooser extends AppPickerAdapter {
    public GestureAppChooser(Context context, List<LauncherActivityInfo> activities, String prefKey) {
        super(context, activities, prefKey, false);
    }
}
