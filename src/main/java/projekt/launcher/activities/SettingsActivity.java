package projekt.launcher.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.android.launcher3.BasePreferenceFragment;
import com.android.launcher3.AppDrawerIconographyFragment;
import com.android.launcher3.DockIconographyFragment;
import com.android.launcher3.FolderIconographyFragment;
import com.android.launcher3.IconographyPreferenceFragment;
import com.android.launcher3.ThemeMode;
import com.android.launcher3.ThemeUtils;
import com.android.launcher3.Utilities;
import com.android.launcher3.WorkspaceIconographyFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import projekt.launcher.R;

/**
 * Hosts the settings screens in R.id.container under an action bar. It opens on the settings home
 * (R.xml.settings_home), whose entries each open a screen by its fragment class name.
 *
 * To add a screen: one entry in res/xml/settings_home.xml (android:fragment="its class"), and one
 * line in SCREENS below (its preference XML -> its class) so settings search finds its rows.
 */
public class SettingsActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Every screen's preference XML and the screen class that shows it. One line per screen.
     */
    public static final Map<Integer, Class> SCREENS = new LinkedHashMap<>();

    static {
        SCREENS.put(R.xml.color_preferences, com.android.launcher3.ColorsFragment.class);
        SCREENS.put(R.xml.interface_preferences, com.android.launcher3.InterfaceSettingsFragment.class);
        SCREENS.put(R.xml.theme_settings_preferences, com.android.launcher3.ThemeSettingsFragment.class);
        SCREENS.put(R.xml.fingerprint_settings_preferences, com.android.launcher3.FingerprintSettingsFragment.class);
        SCREENS.put(R.xml.recents_settings_preferences, com.android.launcher3.RecentsSettingsFragment.class);
        SCREENS.put(R.xml.hidden_apps_settings_preferences, com.android.launcher3.HiddenAppsSettingsFragment.class);
        SCREENS.put(R.xml.iconography_preferences, IconographyPreferenceFragment.class);
        SCREENS.put(R.xml.appdrawer_iconography_fragment, AppDrawerIconographyFragment.class);
        SCREENS.put(R.xml.dock_iconography_fragment, DockIconographyFragment.class);
        SCREENS.put(R.xml.folder_iconography_fragment, FolderIconographyFragment.class);
        SCREENS.put(R.xml.workspace_iconography_fragment, WorkspaceIconographyFragment.class);
        SCREENS.put(R.xml.drawer_tabs_fragment_prefs, com.android.launcher3.DrawerTabsFragment.class);
        SCREENS.put(R.xml.drawer_folder_fragment_prefs, com.android.launcher3.DrawerFoldersFragment.class);
        SCREENS.put(R.xml.widget_smartspace_preferences, com.android.launcher3.SmartspaceSettingsFragment.class);
        SCREENS.put(R.xml.typography_preferences, com.android.launcher3.TypographyFragment.class);
        SCREENS.put(R.xml.grids_preferences, com.android.launcher3.GridsFragment.class);
        SCREENS.put(R.xml.dock_preferences, com.android.launcher3.DockFragment.class);
        SCREENS.put(R.xml.desktop_preferences, com.android.launcher3.DesktopFragment.class);
        SCREENS.put(R.xml.drawer_preferences, com.android.launcher3.DrawerFragment.class);
        SCREENS.put(R.xml.integrations_preferences, com.android.launcher3.IntegrationsFragment.class);
        SCREENS.put(R.xml.widgets_preferences, com.android.launcher3.WidgetsFragment.class);
        SCREENS.put(R.xml.animations_preferences, com.android.launcher3.AnimationsFragment.class);
        SCREENS.put(R.xml.gestures_preferences, projekt.launcher.fragments.behaviour.GesturesFragment.class);
        SCREENS.put(R.xml.debugging_preferences, com.android.launcher3.DebuggingFragment.class);
    }

    /**
     * The search pool: every preference of the screens in SCREENS, mapped to its screen's class.
     */
    public static Map<Preference, Class> preferenceClasses = new LinkedHashMap<>();

    public MenuItem searchItem;
    private final FragmentHelper fragmentHelper = new FragmentHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeMode mode = ThemeUtils.getThemeMode(this);
        getDelegate().setLocalNightMode(mode == ThemeMode.LIGHT
                ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        Utilities.tintToolbar(this, getSupportActionBar());
        if (preferenceClasses.isEmpty()) {
            preferenceClasses = buildPreferenceClasses();
        }
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                setBackButtonVisible(getSupportFragmentManager().getBackStackEntryCount() > 0));
        if (savedInstanceState == null) {
            showFragment(this, new HomeFragment(), false);
        }
        setBackButtonVisible(getSupportFragmentManager().getBackStackEntryCount() > 0);
    }

    /**
     * Inflates each screen's XML and maps every preference that is not a group to that screen.
     */
    public Map<Preference, Class> buildPreferenceClasses() {
        Map<Preference, Class> result = new LinkedHashMap<>();
        // The application context: the pool outlives this activity
        PreferenceManager manager = new PreferenceManager(getApplicationContext());
        for (Map.Entry<Integer, Class> screen : SCREENS.entrySet()) {
            PreferenceScreen root = manager.inflateFromResource(getApplicationContext(), screen.getKey(), null);
            addPreferences(root, screen.getValue(), result);
        }
        return result;
    }

    private static void addPreferences(PreferenceGroup group, Class screen, Map<Preference, Class> out) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                addPreferences((PreferenceGroup) preference, screen, out);
            } else {
                out.put(preference, screen);
            }
        }
    }

    public static void showFragment(SettingsActivity activity, Fragment fragment) {
        showFragment(activity, fragment, true);
    }

    /**
     * Shows the fragment in the container; on the back stack, back returns to the screen before.
     * Off the back stack it takes the current screen's place, so back returns to the one before that.
     */
    public static void showFragment(SettingsActivity activity, Fragment fragment, boolean addToBackStack) {
        String tag = fragment.getClass().getSimpleName();
        if (!addToBackStack && activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
            addToBackStack = true;
        }
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Opens a screen by its class name; a screen that is not part of this build says so.
     */
    public boolean openScreen(String className) {
        Fragment fragment;
        try {
            fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), className);
        } catch (Fragment.InstantiationException e) {
            Toast.makeText(this, getString(R.string.settings_screen_unavailable, className),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        showFragment(this, fragment, true);
        return true;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        openScreen(pref.getFragment());
        return true;
    }

    /**
     * Recreates the activity, so a changed theme applies.
     */
    public void reload() {
        recreate();
    }

    public void setBackButtonVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visible);
        }
    }

    /**
     * The action bar, which the icon preview screens lower to lie flat on their preview strip.
     */
    public ActionBar getPreviewScaleHost() {
        return getSupportActionBar();
    }

    public FragmentHelper getFragmentHelper() {
        return fragmentHelper;
    }

    /**
     * Closes the search field of the action bar.
     */
    public void resetSearchState() {
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu_activity, menu);
        searchItem = menu.findItem(R.id.action_search);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return openScreen("com.android.launcher3.SettingsSearchFragment");
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment top = fm.findFragmentById(R.id.container);
                if (top != null && top.getClass().getSimpleName().equals("SettingsSearchFragment")) {
                    fm.popBackStack();
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * Back-stack control for the screens.
     */
    public class FragmentHelper {
        /**
         * Returns to the settings home, dropping every screen opened since.
         */
        public void reset() {
            getSupportFragmentManager().popBackStackImmediate(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * The settings home: one entry per screen.
     */
    public static class HomeFragment extends BasePreferenceFragment {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.settings_home, rootKey);
        }
    }
}
