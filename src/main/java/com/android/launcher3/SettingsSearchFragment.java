/*
 * Filters the settings activity's preferences by the typed text and lists the matches, each
 * labelled with the section it belongs to. onCreateOptionsMenu builds and expands the search field
 * and registers this fragment as its query listener, while onCreateView creates the result list
 * and the not-found message. Each text change builds a new result map, diffs it against the
 * adapter's map and then copies it in, so the adapter's insertion order fixes list positions. Each
 * bound result gets a click listener built with its section class, and launchFragment instantiates
 * such a class and shows it.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.behaviour.GesturesFragment;

/**
 * @see SettingsActivity
 */
@SuppressWarnings("unchecked")
public class SettingsSearchFragment
        extends BaseFragment
        implements SearchView.OnQueryTextListener {

    public static final String TAG = SettingsSearchFragment.class.getSimpleName();

    /**
     * Maps a section class's fully qualified name to the string resource shown as a result's
     * summary. Classes absent here show their simple name instead. The map is filled once when the
     * class loads.
     */
    public static Map<String, Integer> titleResIds = new HashMap<>();

    static {
        titleResIds.put(IconographyPreferenceFragment.class.getName(), R.string.home_category_theme_subcategory_iconography);
        titleResIds.put(ColorsFragment.class.getName(), R.string.home_category_theme_subcategory_colors);
        titleResIds.put(TypographyFragment.class.getName(), R.string.home_category_theme_subcategory_typography);

        titleResIds.put(GridsFragment.class.getName(), R.string.home_category_layout_subcategory_grids);
        titleResIds.put(InterfaceSettingsFragment.class.getName(), R.string.home_category_layout_subcategory_interface);
        titleResIds.put(DockFragment.class.getName(), R.string.section_dock);
        titleResIds.put(DesktopFragment.class.getName(), R.string.section_desktop);
        titleResIds.put(DrawerFragment.class.getName(), R.string.section_drawer);
        titleResIds.put(IntegrationsFragment.class.getName(), R.string.home_category_integrations);
        titleResIds.put(WidgetsFragment.class.getName(), R.string.home_category_layout_subcategory_widgets);

        titleResIds.put(AnimationsFragment.class.getName(), R.string.home_category_behaviour_subcategory_animations);
        titleResIds.put(GesturesFragment.class.getName(), R.string.home_category_behaviour_subcategory_gestures);

        titleResIds.put(BackupResetActivity.class.getName(), R.string.home_category_backup_reset_subcategory_backup_reset);

        titleResIds.put(DebuggingFragment.class.getName(), R.string.home_category_advanced_subcategory_debugging);
    }

    public RecyclerView recyclerView;
    public LinearLayout notFoundContainer;
    public SearchView searchView;
    public SearchAdapter adapter;
    public boolean initialized;
    public boolean wasPaused;

    /**
     * Resets the activity's fragment helper and search state, then hides the keyboard using a
     * view's window token. Returns true in every case.
     */
    public boolean closeSearch() {
        SettingsActivity settingsActivity = ((SettingsActivity) getHostActivity());
        settingsActivity.getFragmentHelper().reset();
        settingsActivity.resetSearchState();

        InputMethodManager imm = (InputMethodManager) settingsActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = settingsActivity.getCurrentFocus();
        // With nothing focused, a new View is made so there is still a view to take a window token
        // from.
        if (focusedView == null) {
            focusedView = new View(settingsActivity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This search item replaces the activity's, whose expansion opens this screen: restored
        // expanded after the menu is rebuilt, the activity's would open it again and again.
        menu.clear();
        inflater.inflate(R.menu.search_menu_activity, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The activity collapses this one on leaving the search
        ((SettingsActivity) getHostActivity()).searchItem = searchItem;
        searchView = (SearchView) searchItem.getActionView();

        // Colors for the search text and the icons.
        int textColor = ThemeUtils.getToolbarTextColor(getHostContext());
        int iconColor = getResources().getColor(R.color.settings_icon_color);

        // Get .xml components
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        SearchView.SearchAutoComplete searchAutoComplete =
            searchView.findViewById(R.id.search_src_text);

        // Set close button and search text color
        closeButton.setColorFilter(iconColor);
        searchAutoComplete.setHintTextColor(textColor);
        searchAutoComplete.setTextColor(textColor);
        // Set search icon color
        Utilities.tintSearchViewIcon(searchView, iconColor);
        // Change handles color
        try {
            // Get attr
            Field selectHandleResField = TextView.class.getDeclaredField("mTextSelectHandleRes");
            // Private fields cannot be read without this. If a field is missing or access is
            // refused, the exception falls into the empty catch below and the handle keeps its
            // default look.
            selectHandleResField.setAccessible(true);
            int selectHandleRes = selectHandleResField.getInt(searchAutoComplete);
            // Get value
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(searchAutoComplete);

            // currently just change both drawables to same
            Drawable selectHandleDrawable = ContextCompat.getDrawable(
                searchAutoComplete.getContext(), selectHandleRes);
            // SRC_IN keeps the handle's shape but fills it with the text colour, so the handle
            // matches the search text.
            selectHandleDrawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            Drawable[] selectHandles = {selectHandleDrawable, selectHandleDrawable};

            // The field is looked up on the runtime class of the editor object read above.
            Field selectHandleCenterField = editor.getClass().getDeclaredField("mSelectHandleCenter");
            selectHandleCenterField.setAccessible(true);
            // The centre handle holds a single drawable
            selectHandleCenterField.set(editor, selectHandles[0]);
        } catch (Exception ignored) {}


        searchView.setOnCloseListener(new SearchCloseListener(this));
        // An unbounded maximum width lets the field stretch across the whole toolbar instead of
        // stopping at the SearchView's default width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        // The field is expanded and focused at once and the keyboard is then forced up, so typing
        // can start as soon as the screen opens.
        searchView.onActionViewExpanded();
        searchView.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) getHostContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is never called for the fragment and the search field
        // would not appear.
        setHasOptionsMenu(true);
        // The flag limits this step to the first view creation of this fragment instance. If the
        // network or dock check fails then, the Gson setup is skipped and not retried later.
        if (!initialized) {
            initialized = true;
            if (Utilities.isNetworkConnected(getHostContext()) && !Utilities.isDockUpdateNeeded(getHostContext())) {
                Utilities.createGson();
            }
        }

        // With a null parent, the layout_ attributes on the root of the inflated layout are not
        // applied.
        View root = inflater.inflate(R.layout.search_fragment, null, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Each view creation gets a fresh adapter with an empty result map, so matches from an
        // earlier view are not kept.
        adapter = new SearchAdapter();
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        notFoundContainer = root.findViewById(R.id.search_not_found_container);

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((SettingsActivity) getHostActivity()).setBackButtonVisible(false);
        wasPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Left with its field open, the rebuilt menu would expand the activity's item again and so
        // reopen this screen.
        ((SettingsActivity) getHostActivity()).resetSearchState();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit action. Results already
        // follow each keystroke through onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Both the query and each title are lower-cased, so matching ignores case: "dock" matches
        // a title "Dock icons".
        String query = newText.toLowerCase();

        // Search for matches in search pool and add result to list if found.
        LinkedHashMap<Preference, Class> results = new LinkedHashMap<>();
        for (Map.Entry<Preference, Class> item : SettingsActivity.preferenceClasses.entrySet()) {
            final Preference searchPref = item.getKey();
            final Class fragmentClass = item.getValue();
            // Entries with a null preference are skipped rather than matched.
            if (searchPref == null) {
                continue;
            }

            // Only preferences whose key the launcher has not registered are listed;
            // without a launcher instance nothing is listed.
            ProjektLauncher launcher = (ProjektLauncher) LauncherAppState.INSTANCE.launcher;
            if (launcher == null) continue;
            boolean registered = false;
            // The keys are copied into a new set before the loop, so it walks a snapshot rather
            // than the launcher's live key view.
            for (String key : new HashSet<>(launcher.prefKeys.keySet())) {
                if (key.equals(searchPref.getKey())) {
                    registered = true;
                    break;
                }
            }
            if (registered) continue;

            CharSequence title = searchPref.getTitle();
            String prefTitle = title != null ? title.toString().toLowerCase() : "";
            // We don't want to show results for blank queries
            // and it's better if we avoid empty titles too.
            if (TextUtils.isEmpty(query) || TextUtils.isEmpty(prefTitle)) continue;

            // This is a substring test, so "col" matches "Colors". The containsKey check keeps the
            // first class stored for a preference.
            if (prefTitle.contains(query) && !results.containsKey(searchPref)) {
                results.put(searchPref, fragmentClass);
            }
        }

        // Enable recycler view and disable 'not found' layout if there are results to show.
        // Otherwise do the opposite and announce nothing was found.
        if (TextUtils.isEmpty(newText)) {
            // An emptied field drops any matches and shows the empty list rather than the
            // not-found message.
            results.clear();
            recyclerView.setVisibility(View.VISIBLE);
            notFoundContainer.setVisibility(View.GONE);
        } else if (results.isEmpty() && !TextUtils.isEmpty(newText)) {
            // Reached only for non-empty text with no match. The message is formatted with the
            // text as typed, not with its lower-cased form.
            recyclerView.setVisibility(View.GONE);
            notFoundContainer.setVisibility(View.VISIBLE);
            TextView notFoundTextView =  notFoundContainer.findViewById(R.id.search_not_found);
            notFoundTextView.setText(getResources().getString(R.string.pref_search_not_found, newText));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            notFoundContainer.setVisibility(View.GONE);
        }

        // SearchDiffCallback holds adapter.results itself as the old list, so the diff must be
        // computed before that same map is cleared and refilled below. In the reverse order, the
        // old list would already be empty or replaced.
        DiffUtil.calculateDiff(new SearchDiffCallback(adapter.results, results))
                .dispatchUpdatesTo(adapter);
        // Update the results in the populator.
        adapter.results.clear();
        adapter.results.putAll(results);

        // Returning true marks the text change as handled by this listener.
        return true;
    }

    /**
     * Keeps the current matches in a map whose insertion order is the display order: list position
     * n is the n-th entry.
     */
    public class SearchAdapter extends RecyclerView.Adapter {
        public LinkedHashMap<Preference, Class> results;

        SearchAdapter() {
            results = new LinkedHashMap<>();
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchViewHolder(getLayoutInflater().inflate(R.layout.search_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            SearchViewHolder searchItemViewHolder = (SearchViewHolder) holder;
            // A LinkedHashMap returns its keys and values in the same insertion order, so the same
            // index pairs a preference with its class. With {A→Colors, B→Dock}, position 1 yields
            // B and Dock. Both lists are rebuilt on every bind.
            ArrayList<Preference> preferences = new ArrayList<>(results.keySet());
            ArrayList<Class> fragmentClasses = new ArrayList<>(results.values());

            final Preference preference = preferences.get(position);
            final Class fragmentClass = fragmentClasses.get(position);

            Integer titleResId = titleResIds.get(fragmentClass.getName());
            // The summary falls back to the class's simple name when titleResIds has no entry for
            // it.
            String sectionTitle = titleResId != null
                    ? SettingsSearchFragment.this.getString(titleResId)
                    : fragmentClass.getSimpleName();

            // Try to fetch the icon from resource if it
            // hasn't been fetched already.
            Drawable icon = preference.getIcon();

            CharSequence prefTitle = preference.getTitle();

            // Get resources
            TextView titleView = searchItemViewHolder.itemView.findViewById(R.id.title);
            TextView summaryView = searchItemViewHolder.itemView.findViewById(R.id.summary);
            ImageView iconView = searchItemViewHolder.itemView.findViewById(R.id.icon);
            // Set content
            titleView.setText(prefTitle);
            summaryView.setText(sectionTitle);
            // A preference without an icon returns null here, which leaves the image view empty.
            iconView.setImageDrawable(icon);

            // Set OnClickListener
            searchItemViewHolder.itemView.setOnClickListener(
                new ResultClickListener(this, fragmentClass));
        }

        /**
         * fragmentClass must be a Fragment subclass with an accessible no-argument
         * constructor. Instantiation or access failures are logged and nothing is shown.
         */
        public void launchFragment(Class fragmentClass, View view) {
            final SettingsActivity activity = (SettingsActivity) getHostActivity();

            String fragmentName = fragmentClass.getSimpleName();
            try {
                // newInstance runs the class's no-argument constructor through reflection. The
                // object it returns is then cast to Fragment.
                Object fragment = fragmentClass.newInstance();
                if (fragment != null) {
                    Fragment targetFragment = (Fragment) fragment;
                    // The fragment helper is reset before the new fragment is shown, the same
                    // reset closeSearch performs when search ends.
                    activity.getFragmentHelper().reset();
                    SettingsActivity.showFragment(activity, targetFragment);
                    // hide keyboard
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focusedView = activity.getCurrentFocus();
                    if (focusedView == null) {
                        focusedView = new View(activity);
                    }
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                Log.e(TAG, "failed to launch fragment " + fragmentName, e);
            }
        }
    }

    public static class SearchViewHolder
        extends RecyclerView.ViewHolder {
        public SearchViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Tells DiffUtil how the old and new result maps line up by position. Items are the same when
     * their Preference objects are equal, and their contents are the same when their keys are
     * equal.
     */
    public static class SearchDiffCallback
            extends DiffUtil.Callback {

        public final LinkedHashMap<Preference, Class> oldItems;
        public final LinkedHashMap<Preference, Class> newItems;

        public SearchDiffCallback(final LinkedHashMap<Preference, Class> oldItems,
                                  final LinkedHashMap<Preference, Class> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public boolean areItemsTheSame(final int oldItemPosition,
                                                 final int newItemPosition) {
            // Both maps are copied into lists on every call to turn a position into a preference,
            // so each call takes time linear in the map sizes.
            ArrayList<Preference> prevItems = new ArrayList<>(oldItems.keySet());
            ArrayList<Preference> currentItems = new ArrayList<>(newItems.keySet());
            return prevItems.get(oldItemPosition).equals(currentItems.get(newItemPosition));
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areContentsTheSame(final int oldItemPosition,
                                      final int newItemPosition) {
            ArrayList<Preference> prevItems = new ArrayList<>(oldItems.keySet());
            ArrayList<Preference> currentItems = new ArrayList<>(newItems.keySet());
            // Items are matched by key here, so two results with the same key count as unchanged
            // and DiffUtil reports no change for them.
            return prevItems.get(oldItemPosition).getKey()
                    .equals(currentItems.get(newItemPosition).getKey());
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }
    }
}
