package com.android.launcher3;

import projekt.launcher.fragments.behaviour.GesturesFragment;

/**
 * The gestures screen under the name the interface screen opens it by (see GesturesFragment).
 */
public class GestureSettingsFragment extends GesturesFragment {
}
