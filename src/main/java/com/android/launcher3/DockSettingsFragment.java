package com.android.launcher3;

/**
 * The dock screen under the name the interface screen opens it by (see DockFragment).
 */
public class DockSettingsFragment extends DockFragment {
}
