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

/**
 * Lists the launcher activities with check boxes, preset from the "selected_items" argument, and
 * hands the checked ones back as the "selected_items" fragment result when Done is pressed.
 */
public class AppSelectionFragment extends BaseFragment {

    public final List<LauncherActivityInfo> apps = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.app_selection_fragment, container, false);
        apps.clear();
        apps.addAll(Utilities.getLauncherActivities(requireContext()));
        apps.sort((lhs, rhs) -> lhs.getLabel().toString().compareToIgnoreCase(rhs.getLabel().toString()));
        List<CharSequence> labels = new ArrayList<>();
        for (LauncherActivityInfo app : apps) {
            labels.add(app.getLabel());
        }

        ListView list = result.findViewById(R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_list_item_multiple_choice, labels));
        List<ComponentName> selected = requireArguments().getParcelableArrayList("selected_items");
        for (int i = 0; i < apps.size(); i++) {
            list.setItemChecked(i, selected.contains(apps.get(i).getComponentName()));
        }
        result.findViewById(R.id.done_button).setOnClickListener(v -> returnSelection(list));
        return result;
    }

    public void returnSelection(ListView list) {
        ArrayList<ComponentName> picks = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            if (list.isItemChecked(i)) {
                picks.add(apps.get(i).getComponentName());
            }
        }
        Bundle result = new Bundle();
        result.putParcelableArrayList("selected_items", picks);
        getParentFragmentManager().setFragmentResult("selected_items", result);
        getParentFragmentManager().popBackStack();
    }
}
