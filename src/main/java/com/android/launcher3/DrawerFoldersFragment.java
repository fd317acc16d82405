/*
 * Lets the user list, create, rename and delete app-drawer folders, keeping an in-memory list in
 * step with the JSON kept through App. The list is loaded and sorted by title in onCreate and
 * shown by FolderAdapter. A swipe asks before deleting, a plain tap opens an app picker, and a
 * long press opens a rename dialog with a tab spinner fed by TabSpinnerAdapter. Every edit is
 * written through saveFolders, and most then call reloadFolders to read the stored list back. The
 * picker's choice comes back as a fragment result, which needs pendingFolder to have been set by
 * openFolderEditor first.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.os.UserHandle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

public class DrawerFoldersFragment extends BaseFragment {


    /**
     * Spinner entries: index 0 holds null for the "all" entry and the drawer tabs follow, filled
     * once in onCreate.
     */
    public final List<DrawerFolderInfo> tabs = new ArrayList<>();
    /**
     * Folders as last read from storage, sorted by title; list positions match adapter positions.
     */
    public final List<DrawerFolderInfo> folders = new ArrayList<>();
    /**
     * True while the folder options dialog is open; it turns off row swiping.
     */
    public boolean selectionActive;
    public FolderAdapter folderAdapter;
    public TextView emptyText;
    /**
     * Folder handed to the app picker by openFolderEditor; populateFolderFromSelection fills it
     * and then clears this field.
     */
    public DrawerFolderInfo pendingFolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        @SuppressLint("InflateParams") final View root = inflater.inflate(R.layout.drawer_customize_fragment, null, false);
        emptyText = root.findViewById(R.id.empty_text);
        emptyText.setText(R.string.pages_drawer_folders_empty);
        // onCreate has already loaded the folders before the view is made, so the empty notice is
        // right from the start.
        emptyText.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
        FloatingActionButton fab = root.findViewById(R.id.create_button);
        fab.setOnClickListener(this::onAddFolderClicked);
        folderAdapter = new FolderAdapter();
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(folderAdapter);
        // Swipes only, no dragging; a swipe asks for confirmation before the folder is removed.
        ItemTouchHelper.Callback swipeCallback = new ItemTouchHelper.Callback() {
            private Context context;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                // Kept for onSwiped, which gets no view or context; the helper asks for the flags
                // before any swipe can start.
                context = recyclerView.getContext();
                // no drag directions, swipe towards start or end
                return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
            }

            // Swiping is off while the options dialog is open, so a row cannot be swiped away
            // during a rename.
            @Override
            public boolean isItemViewSwipeEnabled() {
                return !selectionActive;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            // The swiped row stays off screen until a button is pressed: yes removes and saves the
            // folder, no rebinds the row.
            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(context);
                builder.setTitle(R.string.pages_drawer_folder_remove);
                builder.setMessage(R.string.drawer_folders_tabs_confirm_swipe_remove);
                builder.params.mCancelable = true;
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // The position is read when the button is pressed, not at swipe time.
                    int pos = holder.getAdapterPosition();
                    if (pos < folders.size()) {
                        folders.remove(pos);
                        folderAdapter.notifyItemRangeRemoved(pos, 1);
                    }
                    // With null the remaining list is stored as it is, then read back and sorted.
                    saveFolders(null);
                    reloadFolders();
                    dialog.dismiss();
                });
                builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
                    // Rebinding the row draws it back in place after the swipe moved it away.
                    folderAdapter.notifyItemChanged(holder.getAdapterPosition());
                    dialog.dismiss();
                });
                builder.create().show();
            }

            @Override
            public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
                // A row must travel 70% of its width before it counts as swiped.
                return .7f;
            }
        };
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
        return root;
    }

    /**
     * Each resume puts a fresh prefs fragment into the config container with a fade.
     */
    @Override
    public void onResume() {
        super.onResume();
        FragmentManager manager = getParentFragmentManager();
        if (manager == null) {
            throw new NullPointerException();
        }
        BackStackTransaction transaction = new BackStackTransaction(manager);
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
        transaction.replace(R.id.config, new FolderPrefsFragment(), null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.assignMissingDrawerTabIds();
        reloadFolders();
        // The null placeholder at index 0 is the "all" choice in the tab spinner and the default
        // in selectCurrentTab.
        tabs.add(null);
        tabs.addAll(Utilities.getDrawerTabs());
        // The window stays still when the keyboard opens; onPause and onDestroy set the mode back
        // to unspecified.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Results under this key reach populateFolderFromSelection only while this fragment is at
        // least started; they carry the apps chosen in the picker opened by openFolderEditor.
        getParentFragmentManager().setFragmentResultListener("selected_items", this, this::populateFolderFromSelection);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    @Override
    public void onPause() {
        super.onPause();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    /**
     * Replaces the list with the stored folders, sorted by title ignoring case, e.g. [b, A, c]
     * becomes [A, b, c]. The adapter is not told here, so callers notify it; emptyText is still
     * null when onCreate calls this, before any view exists.
     */
    public final void reloadFolders() {
        folders.clear();
        folders.addAll(Utilities.getDrawerFolders());
        Collections.sort(folders, (first, second) -> first.title.toString().compareToIgnoreCase(second.title.toString()));
        if (emptyText != null) {
            emptyText.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With a null newFolder the list is stored as it is. Otherwise the new folder goes first, and
     * every listed entry whose title equals it is dropped. So a folder already added to the list
     * is stored only once, and a folder with the same title is replaced. Example: folders [A, B]
     * with a new B store [B(new), A]. Titles compare case-sensitively here, unlike the sort.
     */
    public final void saveFolders(DrawerFolderInfo newFolder) {
        boolean storeAsIs = newFolder == null; // null: store the current list as it is
        List<DrawerFolderInfo> kept = new ArrayList<>();
        List<DrawerFolderInfo> stored = new ArrayList<>();
        for (DrawerFolderInfo info : folders) {
            if (storeAsIs || !newFolder.title.equals(info.title)) {
                kept.add(info);
            }
        }
        if (!storeAsIs) {
            stored.add(newFolder);
        }
        stored.addAll(kept);
        // The whole list goes to storage as a single JSON string.
        String data = Utilities.createGson().toJson(stored);
        App.getInstance().setDrawerFolders(data);
    }

    /**
     * Builds a dialog around a custom view with one text field; OK cannot be pressed while the
     * field is empty, so no folder gets an empty title.
     */
    public final void showCreateFolderDialog() {
        final View content = getLayoutInflater().inflate(R.layout.create_new_folder_dialog, null, false);
        final EditText editText = content.findViewById(R.id.edit);
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(requireContext());
        AlertDialogs.AlertParams params = builder.params;
        params.mView = content;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        builder.setTitle(R.string.pages_drawer_folder_add);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> onCreateFolderConfirmed(editText, dialog, which));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialogs dialog = builder.create();
        dialog.show();
        // Starts disabled; the watcher below enables it only while the field holds text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    public void onAddFolderClicked(View v) {
        showCreateFolderDialog();
    }

    /**
     * The new folder is appended and also passed to saveFolders, which stores it once and first;
     * the following reload reads it back and sorts it into place.
     */
    public void onCreateFolderConfirmed(EditText editText, DialogInterface dialog, int which) {
        DrawerFolderInfo folderInfo = new DrawerFolderInfo();
        folderInfo.setTitle(editText.getText().toString());
        folders.add(folderInfo);
        saveFolders(folderInfo);
        folderAdapter.notifyDataSetChanged();
        reloadFolders();
        dialog.dismiss();
    }

    public void populateFolderFromSelection(String requestKey, Bundle result) {
        // Components chosen in the picker; they are matched against launcher activities by their
        // flattened string form.
        List<ComponentName> selectedItems = result.getParcelableArrayList("selected_items");
        // Set by openFolderEditor before the picker opened; it is the same object as the row's
        // entry in folders, so its contents change in place.
        DrawerFolderInfo pending = pendingFolder;
        // Cleared first so apps deselected in the picker leave the folder.
        pending.contents.clear();
        final Context context = requireContext();
        List<LauncherActivityInfo> launcherActivityInfos = Utilities.getLauncherActivities(context);
        UserHandle user = android.os.Process.myUserHandle();
        // Contents follow the order of the launcher's activity list, not the selection order, and
        // a component selected twice is added twice. Example: activities [W, X, Y] with selection
        // [Y, X] give contents [X, Y].
        for (LauncherActivityInfo activityInfo : launcherActivityInfos) {
            ComponentName activityName = activityInfo.getComponentName();
            if (activityName == null) {
                continue;
            }
            for (ComponentName item : selectedItems) {
                if (activityName.flattenToString().equals(item.flattenToString())) {
                    AppInfo appInfo = new AppInfo(context, activityInfo, user);
                    appInfo.title = activityInfo.getLabel();
                    ShortcutInfo shortcutInfo = new ShortcutInfo(appInfo);
                    shortcutInfo.componentName = activityName.flattenToShortString();
                    shortcutInfo.isDrawerFolder = true;
                    pending.add(shortcutInfo, false);
                }
            }
        }
        // Stores the filled folder first and drops the listed entry with the same title, so it is
        // kept once.
        saveFolders(pending);
        pendingFolder = null;
    }

    /**
     * Starts the app picker with the folder's current apps preselected, skipping shortcuts without
     * a target component. A null info opens the picker with nothing chosen and leaves
     * pendingFolder as it was. The same tag names the fragment and its back-stack entry, so going
     * back returns here.
     */
    public static void openFolderEditor(DrawerFoldersFragment fragment, DrawerFolderInfo info) {
        String tag = AppSelectionFragment.class.getName();
        ArrayList<ComponentName> selected = new ArrayList<>();
        Bundle args = new Bundle();
        BaseFragment editor = new AppSelectionFragment();
        if (info != null) {
            for (ShortcutInfo shortcutInfo : info.contents) {
                ComponentName name = shortcutInfo.getTargetComponent();
                if (name == null) {
                    continue;
                }
                selected.add(name);
            }
            fragment.pendingFolder = info;
        }
        args.putParcelableArrayList("selected_items", selected);
        editor.setArguments(args);
        BackStackTransaction transaction = new BackStackTransaction(fragment.getParentFragmentManager());
        transaction.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
        transaction.replace(R.id.container, editor, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Feeds the tab spinner from tabs; getItem and getItemId both return the position, and
     * FolderAdapter.getTab turns a position into its tab.
     */
    public class TabSpinnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TabItemHolder holder;
            View view;
            // A recycled row is reused, its holder found in the view tag instead of inflating
            // again.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.select_custom_action_dialog_item, parent, false);
                holder = new TabItemHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TabItemHolder) convertView.getTag();
            }
            ((TextView) holder.view).setText(tabs.get(position) == null ? getString(R.string.drawer_tab_all_title) : tabs.get(position).title);
            return view;
        }

        public class TabItemHolder {
            public View view;

            public TabItemHolder(View view) {
                this.view = view;
            }
        }
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public FolderViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Binds one row per entry of folders, each with a tap and a long-press action; the dialogs
     * they open write changes back through the fragment.
     */
    public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.drawer_folder_item, parent, false);
            return new FolderViewHolder(view);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FolderViewHolder viewHolder = (FolderViewHolder) holder;
            // Captured here for the listeners, which keep this entry until the row is bound again.
            final DrawerFolderInfo info = folders.get(position);
            ImageView icon = viewHolder.itemView.findViewById(R.id.icon);
            TextView title = viewHolder.itemView.findViewById(R.id.title);
            CheckBox delete = viewHolder.itemView.findViewById(R.id.delete);
            icon.setVisibility(View.VISIBLE);
            title.setText(info.title);
            viewHolder.itemView.setOnClickListener(v -> onFolderClicked(delete, info, v));
            viewHolder.itemView.setOnLongClickListener(v -> {
                // The row's current place, since a removal above it does not rebind it
                showFolderOptions(info, viewHolder.getAdapterPosition(), v);
                return true;
            });
        }

        /**
         * When the row's delete checkbox is shown and enabled, the tap toggles it; otherwise it
         * opens the app picker for this folder.
         */
        public void onFolderClicked(CheckBox delete, DrawerFolderInfo folderInfo, View v) {
            boolean canDelete = delete.isEnabled() && delete.getVisibility() == View.VISIBLE;
            if (canDelete) {
                delete.setChecked(!delete.isChecked());
                return;
            }
            openFolderEditor(DrawerFoldersFragment.this, folderInfo);
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        /**
         * Opens a dialog to rename the folder and pick its tab; swiping stays off until OK or
         * Cancel. OK starts disabled and the text watcher gets the dialog. The spinner selection
         * is posted, so it runs after this method returns, when the item listener below is already
         * set. Always returns true.
         */
        public boolean showFolderOptions(DrawerFolderInfo info, int pos, View v) {
            selectionActive = true;
            TabSpinnerAdapter spinnerAdapter = new TabSpinnerAdapter();
            View root = getLayoutInflater().inflate(R.layout.create_new_folder_dialog, null, false);
            EditText editText = root.findViewById(R.id.edit);
            editText.setText(info.title);
            Spinner spinner = root.findViewById(R.id.spinner);
            spinner.setAdapter(spinnerAdapter);
            spinner.setVisibility(View.VISIBLE);
            AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(requireContext());
            AlertDialogs.AlertParams params = builder.params;
            params.mView = root;
            params.mViewLayoutResId = 0;
            params.mViewSpacingSpecified = false;
            builder.setTitle(R.string.icon_preferences);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) ->
                    onRenameConfirmed(editText, info, pos, dialog, which));
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                selectionActive = false;
                dialog.dismiss();
            });
            AlertDialogs dialog = builder.create();
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            editText.addTextChangedListener(new ButtonEnableWatcher(this, dialog));
            spinner.post(() -> selectCurrentTab(info, spinner));
            spinner.setOnItemSelectedListener(new TabSelectionListener(this, info, dialog));

            return true;
        }


        /**
         * Builds a copy under the new title that shares the old contents and tab, appends it,
         * removes the old entry at index and stores the result. Example: folders [A, B, C], long
         * press on B at 1, new title D: the list becomes [A, B, C, D], then [A, C, D], and the
         * reload sorts it.
         */
        public void onRenameConfirmed(EditText editText, DrawerFolderInfo info, int index, DialogInterface dialog, int which) {
            DrawerFolderInfo newInfo = new DrawerFolderInfo();
            newInfo.setTitle(editText.getText().toString());
            newInfo.contents = info.contents;
            newInfo.tabIdForFolder = info.tabIdForFolder;
            folders.add(newInfo);
            saveFolders(newInfo);
            // index is the old row's place; the copy was appended at the end, so the old entry is
            // still at index.
            if (index < folders.size()) {
                folders.remove(index);
                notifyItemRangeRemoved(index, 1);
            }
            // Stores the list as it stands after the removal, so this save decides what ends up
            // stored.
            saveFolders(null);
            folderAdapter.notifyDataSetChanged();
            reloadFolders();
            selectionActive = false;
            dialog.dismiss();
        }

        /**
         * Selects the tab whose tabId equals the folder's tabIdForFolder; a negative id or no
         * match selects the "all" entry at 0. Example: tabs [null, T id 5, U id 7] with
         * tabIdForFolder 7 select position 2.
         */
        public void selectCurrentTab(DrawerFolderInfo folderInfo, Spinner spinner) {
            int position = 0;
            if (folderInfo.tabIdForFolder > -1) {
                for (int i = 0; i < tabs.size(); i++) {
                    DrawerFolderInfo tab = tabs.get(i);
                    if (tab != null && tab.tabId == folderInfo.tabIdForFolder) {
                        position = i;
                        break;
                    }
                }
            }
            spinner.setSelection(position);
        }

        /**
         * The tab at a spinner position; null for the "all" entry at 0.
         */
        public DrawerFolderInfo getTab(int position) {
            return tabs.get(position);
        }
    }

    /**
     * Shows the folder settings from an XML resource; onPreferenceChange accepts every new value.
     */
    public static class FolderPrefsFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.drawer_folder_fragment_prefs);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return true;
        }
    }
}
