/*
 * Builds the labels in the same order as apps, so list row i and apps.get(i) always name the same
 * activity. handleClick relies on that order to map checked rows back to ComponentNames. The done
 * button's listener is given this fragment and the hosting SettingsActivity. The result goes to
 * the parent fragment manager under "selected_items", and the back stack is then popped.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * Picks apps: the launcher's apps with check boxes, those of the "selected_items" argument
 * (ComponentNames) checked. The button returns the checked ones as the "selected_items" fragment
 * result and goes back.
 */
public class AppSelectionFragment extends BaseFragment {
    public List<LauncherActivityInfo> apps;
    public ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_selection_fragment, container, false);
        apps = Utilities.getLauncherActivities(getHostContext());
        List<CharSequence> labels = new ArrayList<>();
        for (LauncherActivityInfo app : apps) {
            labels.add(app.getLabel());
        }
        list = root.findViewById(R.id.app_list);
        list.setAdapter(new ArrayAdapter<>(getHostContext(),
                android.R.layout.simple_list_item_multiple_choice, labels));
        // Missing arguments or a missing key leave every row unchecked.
        List<ComponentName> selected = getArguments() == null ? null
                : getArguments().getParcelableArrayList("selected_items");
        // The null test sits in the loop condition, so a missing list ends the loop at once;
        // contains compares ComponentNames by package and class.
        for (int i = 0; selected != null && i < apps.size(); i++) {
            list.setItemChecked(i, selected.contains(apps.get(i).getComponentName()));
        }
        root.findViewById(R.id.done_button).setOnClickListener(
                new SettingsClickListener(this, (SettingsActivity) getHostActivity()));
        return root;
    }

    public void handleClick(SettingsActivity activity, View view) {
        // Picked names follow list order, not the order of the incoming argument, and the list is
        // empty when nothing is checked.
        ArrayList<ComponentName> picked = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            if (list.isItemChecked(i)) {
                picked.add(apps.get(i).getComponentName());
            }
        }
        Bundle result = new Bundle();
        result.putParcelableArrayList("selected_items", picked);
        // Reaches a listener registered on the parent fragment manager under the same key.
        getParentFragmentManager().setFragmentResult("selected_items", result);
        // The pop comes after the result is set, so the result is already in place when the
        // previous screen comes back.
        activity.getSupportFragmentManager().popBackStack();
    }
}
