/*
 * Lets the user create, rename, reorder, delete and fill app drawer tabs. Tabs are kept as a JSON
 * list through App.setDrawerTabs and read back through Utilities.getDrawerTabs. The in-memory
 * `tabs` list feeds the RecyclerView adapter. Edits change `tabs` and write it with saveTabs, and
 * most then call reloadTabs to read the stored list back and sort it. Filling a tab goes out
 * through showAppSelection, which records `editingTab`, and comes back through the
 * "selected_items" fragment result listener registered in onCreate. A nested preference fragment
 * is put into the config container on each resume.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

public class DrawerTabsFragment extends Fragment {

    /**
     * Replaced wholesale by reloadTabs and sorted by compareTabs; adapter positions index straight
     * into it.
     */
    public final List<DrawerFolderInfo> tabs = new ArrayList<>();
    public TextView emptyText;
    public TabAdapter tabAdapter;
    public ItemTouchHelper touchHelper;
    /**
     * Set by showRenameDialog and cleared on cancel or in renameTab; while true,
     * isLongPressDragEnabled returns false.
     */
    public boolean renaming;
    /**
     * Null when no app selection is pending; only its title survives recreation, so onCreate finds
     * it again by matching titles.
     */
    public DrawerFolderInfo editingTab;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, which is why reloadTabs checks `emptyText` for null.
        reloadTabs();
        // After a recreation the tab being edited is found again by its title
        String editingTitle = savedInstanceState != null
                ? savedInstanceState.getString("editing_folder") : null;
        // If several tabs share the saved title the last one wins; with no saved state
        // `editingTitle` is null, equals fails for every tab and `editingTab` stays null.
        for (DrawerFolderInfo tab : tabs) {
            if (tab.title.toString().equals(editingTitle)) {
                editingTab = tab;
            }
        }

        // Keeps the window from resizing for the keyboard while tabs are edited. Pause and stop
        // reset it, and onResume sets it again.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Receives the apps picked in the selection screen for the tab being edited
        getParentFragmentManager().setFragmentResultListener(
                "selected_items", this, (requestKey, result) -> {
                    // Clears the tab and rebuilds it from the picks that still match a launcher
                    // activity of the current user. Picks with no such activity are dropped.
                    List<ComponentName> items = result.getParcelableArrayList("selected_items");
                    // `editingTab` is set by showAppSelection before the selection screen
                    // opens, and kept across a recreation by onSaveInstanceState.
                    DrawerFolderInfo tab = editingTab;
                    tab.contents.clear();
                    Context context = requireContext();
                    List<LauncherActivityInfo> apps = Utilities.getLauncherActivities(context);
                    UserHandle user = Process.myUserHandle();
                    // Compares each launcher activity with every pick by full flattened name, so a
                    // component picked twice leads to two tab.add calls.
                    for (int i = 0; i < apps.size(); i++) {
                        LauncherActivityInfo info = apps.get(i);
                        ComponentName component = info.getComponentName();
                        if (component != null) {
                            for (ComponentName pick : items) {
                                if (component.flattenToString().equals(pick.flattenToString())) {
                                    AppInfo app = new AppInfo(context, info, user);
                                    app.title = info.getLabel();
                                    ShortcutInfo shortcut = new ShortcutInfo(app);
                                    // Stored in the short flattened form, while the match above
                                    // used the full form.
                                    shortcut.componentName = component.flattenToShortString();
                                    shortcut.isDrawerFolder = true;
                                    tab.add(shortcut, false);
                                }
                            }
                        }
                    }
                    // Writes this tab first and drops any stored entry with the same title; `tabs`
                    // is not reloaded here.
                    saveTabs(tab);
                    // Clears the edit target so a later result does not reuse this tab.
                    editingTab = null;
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the title is kept, which is why onCreate restores the target by title.
        if (editingTab != null) {
            outState.putString("editing_folder", editingTab.title.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.drawer_customize_fragment, null, false);
        emptyText = root.findViewById(R.id.empty_text);
        emptyText.setText(R.string.pages_drawer_tabs_empty);
        // `tabs` was already filled by reloadTabs in onCreate, so the label matches the stored
        // tabs; later changes update it in reloadTabs.
        emptyText.setVisibility(tabs.isEmpty() ? View.VISIBLE : View.GONE);
        FloatingActionButton createButton = root.findViewById(R.id.create_button);
        createButton.setOnClickListener(this::onCreateTabClick);

        tabAdapter = new TabAdapter();

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(tabAdapter);

        ItemTouchHelper.Callback touchCallback = new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Long press cannot start a drag while a rename dialog is open; drags started from
                // the handle through startDrag are not affected by this flag.
                return !renaming;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Vertical drags reorder, and horizontal swipes in either direction ask to delete.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                        ItemTouchHelper.START | ItemTouchHelper.END);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                int fromPos = source.getAdapterPosition();
                int toPos = target.getAdapterPosition();
                // Swaps only the position fields, not the list slots. For example, dragging slot 0
                // onto slot 2 sets the first tab's position to 2 and the third tab's to 0, and
                // leaves slot 1 alone.
                if (fromPos < tabs.size() && toPos < tabs.size()) {
                    DrawerFolderInfo fromInfo = tabs.get(fromPos);
                    DrawerFolderInfo toInfo = tabs.get(toPos);
                    fromInfo.position = toPos;
                    toInfo.position = fromPos;
                    tabAdapter.notifyItemMoved(fromPos, toPos);
                    // Both tabs are already changed in `tabs`, so the second save also keeps
                    // the first tab's new position.
                    saveTabs(fromInfo);
                    saveTabs(toInfo);
                    // Re-reads storage and re-sorts, so the shown order comes from compareTabs on
                    // the new positions rather than from the drag itself.
                    reloadTabs();
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The swipe only moves the item off screen; `tabs` and storage change only if the
                // user confirms.
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setTitle(R.string.pages_drawer_tab_remove);
                builder.setMessage(R.string.drawer_folders_tabs_confirm_swipe_remove);
                builder.setCancelable(true);
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    removeTab(viewHolder, dialog, which);
                });
                builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
                    // Put the swiped item back in place
                    tabAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
                    dialog.dismiss();
                });
                builder.create().show();
            }

            @Override
            public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
                // The item must travel 70% of its width before the swipe counts.
                return 0.7f;
            }
        };
        touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        FragmentManager fragmentManager = getParentFragmentManager();
        // A new preference fragment replaces whatever is in the config container on every resume.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.fade_in, R.animator.fade_out,
                        R.animator.fade_in, R.animator.fade_out)
                .replace(R.id.config, new DrawerTabsPrefsFragment(), null)
                .commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    @Override
    public void onPause() {
        super.onPause();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    public void onCreateTabClick(View v) {
        showCreateTabDialog();
    }

    public void addTab(EditText edit, DialogInterface dialog, int which) {
        DrawerFolderInfo tab = new DrawerFolderInfo();
        // The positive button is enabled only for non-empty text, so the title here is never
        // empty.
        tab.setTitle(edit.getText().toString());
        // This id is the value folders point at through tabIdForFolder.
        tab.tabId = Utilities.nextDrawerTabId();
        tabs.add(tab);
        // The new tab is already in `tabs`, so saveTabs writes it first and drops every other tab
        // with the same title. A duplicate name therefore replaces the older tab in storage.
        saveTabs(tab);
        tabAdapter.notifyDataSetChanged();
        reloadTabs();
        dialog.dismiss();
    }

    /**
     * Cancel listener; `which` is ignored.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void removeTab(RecyclerView.ViewHolder viewHolder, DialogInterface dialog, int which) {
        // Read when the user confirms, so it is the holder's adapter position at that moment.
        int pos = viewHolder.getAdapterPosition();
        if (pos < tabs.size()) {
            tabs.remove(pos);
            tabAdapter.notifyItemRangeRemoved(pos, 1);
        }
        // Null writes `tabs` as it now stands, without the removed tab.
        saveTabs(null);

        // Folders pointing at a tab that no longer exists fall back to no tab
        Set<Integer> tabIds = new HashSet<>();
        // -1 means a folder has no tab, so it always counts as valid and such folders are never
        // rewritten.
        tabIds.add(-1);
        // The valid ids come from storage just written by saveTabs, not from `tabs`.
        for (DrawerFolderInfo tab : Utilities.getDrawerTabs()) {
            tabIds.add(tab.tabId);
        }
        List<DrawerFolderInfo> drawerFolders = Utilities.getDrawerFolders();
        boolean changed = false;
        for (DrawerFolderInfo info : drawerFolders) {
            if (!tabIds.contains(info.tabIdForFolder)) {
                info.tabIdForFolder = -1;
                changed = true;
            }
        }
        // Folders are written back only when at least one was reassigned. For example, if tabs 3
        // and 5 remain and a folder has tabIdForFolder 4, it becomes -1.
        if (changed) {
            Gson gson = Utilities.createGson();
            String value = gson.toJson(drawerFolders);
            App app = App.getInstance();
            app.setDrawerFolders(value);
        }
        reloadTabs();
        dialog.dismiss();
    }

    public final void showCreateTabDialog() {
        View content = getLayoutInflater().inflate(R.layout.create_new_folder_dialog, null, false);
        EditText edit = content.findViewById(R.id.edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(content).setTitle(R.string.pages_drawer_tabs_add);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> addTab(edit, dialog, which));
        builder.setNegativeButton(android.R.string.cancel, DrawerTabsFragment::dismissDialog);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Disabled only after show, because AlertDialog creates its buttons when shown; typing
        // then enables it for any non-empty text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positive.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    /**
     * Orders by position, and compares titles case-insensitively only when both positions are 0.
     * For example, two tabs at position 0 titled "b" and "A" sort "A" first, while positions 0 and
     * 1 sort by position whatever the titles.
     */
    public static int compareTabs(DrawerFolderInfo lhs, DrawerFolderInfo rhs) {
        Integer lhsPos = lhs.position;
        int rhsPos = rhs.position;
        if (lhsPos == 0 && rhsPos == 0) {
            CharSequence lhsTitle = lhs.title;
            CharSequence rhsTitle = rhs.title;
            return lhsTitle.toString().compareToIgnoreCase(rhsTitle.toString());
        }
        return lhsPos.compareTo(rhsPos);
    }

    /**
     * Discards any in-memory change that saveTabs has not written, and rebuilds `tabs` from
     * storage.
     */
    public final void reloadTabs() {
        tabs.clear();
        tabs.addAll(Utilities.getDrawerTabs());
        Collections.sort(tabs, DrawerTabsFragment::compareTabs);
        if (emptyText != null) {
            emptyText.setVisibility(tabs.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes the whole in-memory list, so callers must change `tabs` before calling. A non-null
     * tab is written first, and every other tab with an equal title is dropped. Null writes
     * `tabs` unchanged.
     */
    public final void saveTabs(DrawerFolderInfo updated) {
        boolean empty = updated == null;

        // The updated tab goes first and replaces any tab with the same title
        List<DrawerFolderInfo> filtered = new ArrayList<>();
        List<DrawerFolderInfo> result = new ArrayList<>();
        // With a non-null argument that is itself in `tabs`, its own entry is skipped here, so it
        // appears only once in the result.
        for (DrawerFolderInfo tab : tabs) {
            if (!empty && updated.title.equals(tab.title)) {
                continue;
            }
            filtered.add(tab);
        }

        if (!empty) {
            result.add(updated);
        }
        result.addAll(filtered);

        Gson gson = Utilities.createGson();
        // The whole list is serialized and handed to App as one value.
        String value = gson.toJson(result);
        App app = App.getInstance();
        app.setDrawerTabs(value);
    }

    /**
     * Holds the drawer tab switches shown beside the list; onPreferenceChange accepts every value.
     */
    public static class DrawerTabsPrefsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.drawer_tabs_fragment_prefs);
            SwitchPreference zeroth = findPreference("pref_show_zeroth_tab");
            SwitchPreference suggested = findPreference("pref_hide_apps_main_page");

            // The suggested-apps switch is usable only while the zeroth-tab switch is on.
            suggested.setEnabled(zeroth.isChecked());
            zeroth.setOnPreferenceChangeListener((pref, value) -> {
                boolean enabled = (Boolean) value;
                suggested.setEnabled(enabled);
                if (!enabled) {
                    // Turning the zeroth tab off also unchecks the dependent switch, so it cannot
                    // stay on while disabled.
                    suggested.setChecked(false);
                }
                // Returning true lets the zeroth switch store its new value.
                return true;
            });
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return true;
        }
    }

    /**
     * Keeps no view references; onBindViewHolder looks up the row's views on each bind.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {

        public TabViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Static, but acts on the given fragment: it sets that fragment's `editingTab` and uses its
     * parent fragment manager.
     */
    public static void showAppSelection(DrawerTabsFragment fragment, DrawerFolderInfo tab) {
        String tag = AppSelectionFragment.class.getName();
        ArrayList<ComponentName> selected = new ArrayList<>();
        Bundle args = new Bundle();
        AppSelectionFragment select = new AppSelectionFragment();
        // With no tab, the selection screen opens empty and `editingTab` keeps its value.
        if (tab != null) {
            // Apps with no target component are left out of the preselection.
            for (ShortcutInfo app : tab.contents) {
                ComponentName pick = app.getTargetComponent();
                if (pick == null) {
                    continue;
                }
                selected.add(pick);
            }
            fragment.editingTab = tab;
        }
        // The current picks are passed under the same key the result listener reads.
        args.putParcelableArrayList("selected_items", selected);
        select.setArguments(args);
        FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
        // Added to the back stack under its class name, so going back returns to this screen.
        transaction.replace(R.id.container, select, tag).addToBackStack(tag).commit();
    }

    /**
     * Inner class, so it reads the fragment's `tabs`, `touchHelper` and `renaming` directly.
     */
    public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            TabViewHolder holder = (TabViewHolder) viewHolder;
            DrawerFolderInfo tab = tabs.get(position);
            TextView title = holder.itemView.findViewById(R.id.title);
            CheckBox check = holder.itemView.findViewById(R.id.delete);
            ImageView handle = holder.itemView.findViewById(R.id.handle);
            title.setText(tab.title);
            // Touching the handle starts a drag at once, with no long press needed.
            handle.setOnTouchListener((view, event) -> onDragTouch(holder, view, event));
            holder.itemView.setOnClickListener(view -> onCheckClick(check, tab, view));
            // Captures `position` as it was at bind time; renameTab uses it to index `tabs`.
            holder.itemView.setOnLongClickListener(view -> showRenameDialog(position, view));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View content = getLayoutInflater().inflate(R.layout.drawer_tab_item, parent, false);
            return new TabViewHolder(content);
        }

        public boolean onDragTouch(TabViewHolder holder, View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchHelper.startDrag(holder);
            }
            // Returns false so this listener does not consume the touch.
            return false;
        }

        public void onCheckClick(CheckBox checkBox, DrawerFolderInfo tab, View view) {
            // A row click toggles the checkbox only while it is visible and enabled; in any other
            // state the same click opens app selection for the tab.
            if (checkBox.isEnabled() && checkBox.getVisibility() == View.VISIBLE) {
                checkBox.setChecked(!checkBox.isChecked());
            } else {
                showAppSelection(DrawerTabsFragment.this, tab);
            }
        }

        public boolean showRenameDialog(int position, View item) {
            // Set before the dialog opens so long-press dragging stays off until the dialog is
            // answered.
            renaming = true;
            View content = getLayoutInflater().inflate(R.layout.create_new_folder_dialog, null, false);
            EditText edit = content.findViewById(R.id.edit);
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setView(content).setTitle(R.string.pages_drawer_tabs_rename);
            builder.setPositiveButton(android.R.string.ok,
                    (dialog, which) -> renameTab(position, edit, dialog, which));
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                renaming = false;
                dialog.dismiss();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positive.setEnabled(!TextUtils.isEmpty(s));
                }
            });
            // Returning true consumes the long click.
            return true;
        }

        public void renameTab(int position, EditText edit, DialogInterface dialog, int which) {
            // Builds a new tab instead of editing the original, carrying over contents, position
            // and id so folders that refer to the id still match.
            DrawerFolderInfo clone = new DrawerFolderInfo();
            DrawerFolderInfo original = tabs.get(position);
            clone.setTitle(edit.getText().toString());
            clone.contents = original.contents;
            clone.position = original.position;
            clone.tabId = original.tabId;
            tabs.add(clone);
            // Writes the clone first and drops stored tabs with the new title; the original still
            // has its old title, so it is written too.
            saveTabs(clone);

            // The clone was appended at the end, so removing `position` removes the original. For
            // example, with 3 tabs and position 1, the clone sits at slot 3 and slot 1 is removed.
            if (position < tabs.size()) {
                tabs.remove(position);
                notifyItemRangeRemoved(position, 1);
            }
            // Rewrites storage from `tabs`, which now holds the clone and not the original.
            saveTabs(null);

            tabAdapter.notifyDataSetChanged();
            // Reloading re-sorts, so the clone moves back to the place its copied position gives
            // it.
            reloadTabs();
            renaming = false;
            dialog.dismiss();
        }
    }

}
