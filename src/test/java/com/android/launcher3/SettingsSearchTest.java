/*
 * Drives the settings search screen under Robolectric. setUp starts the launcher and the settings
 * activity, expands the action bar search item and picks up the SettingsSearchFragment placed in
 * the container. Each test types through type(), which idles the main looper and then measures and
 * lays out the result list at 1080 by 1920 so its rows exist as children. The tests check result
 * titles and summaries, that tapping a row shows the matching settings fragment, the not-found
 * message, closing the search, and that keys held in the launcher's prefKeys are left out.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsSearchTest {
    private SettingsActivity activity;
    private SettingsSearchFragment search;
    private ProjektLauncher launcher;

    @Before
    public void setUp() {
        // Written with commit so the value is stored before the launcher activity is built on the
        // next line.
        App.getSharedPrefs().edit().putBoolean("pref_first_start", false).commit();
        // Kept so keysTheLauncherTookAreLeftOut can write into its prefKeys.
        launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The action bar's search opens the search screen
        activity.searchItem.expandActionView();
        // The fragment transaction is posted to the main looper, so the search fragment is only in
        // the container after idling.
        idle();
        search = (SettingsSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void idle() {
        // Robolectric's paused main looper runs queued work only when idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles so filtering for the query is applied, then lays out the list because RecyclerView
     * creates child rows only during layout; getChildAt would otherwise return null.
     */
    private RecyclerView type(String query) {
        search.searchView.setQuery(query, false);
        idle();
        RecyclerView list = search.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void queryListsMatchesAndATapOpensTheirSection() {
        // Mixed case and two words still narrow to a single entry, the drawer columns setting,
        // whose summary names its section.
        RecyclerView list = type("App drawer COL");
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(activity.getString(R.string.grids_drawer_columns), text(row, R.id.title));
        assertEquals(activity.getString(R.string.home_category_layout_subcategory_grids), text(row, R.id.summary));
        assertFalse(search.notFoundContainer.isShown());

        // A tap opens the section that holds the setting, here GridsFragment.
        row.performClick();
        idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(GridsFragment.class, shown.getClass());
    }

    @Test
    public void settingsHomeRowsAreNotResults() {
        // The first row for "colors" is a setting whose summary is the colors subcategory, and
        // tapping it opens ColorsFragment rather than the home row of that name.
        View first = type("colors").getChildAt(0);
        assertEquals(activity.getString(R.string.home_category_theme_subcategory_colors), text(first, R.id.summary));
        first.performClick();
        idle();
        assertEquals(ColorsFragment.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void noMatchShowsTheQuery() {
        type("search bar");
        // Establishes a list with several results first, so the empty state below is a real
        // change.
        assertTrue(search.recyclerView.getAdapter().getItemCount() > 1);
        type("Zebra");
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, search.recyclerView.getVisibility());
        assertEquals(activity.getString(R.string.pref_search_not_found, "Zebra"),
                ((TextView) search.notFoundContainer.findViewById(R.id.search_not_found)).getText().toString());
        // An empty query hides the not-found message again.
        type("");
        assertEquals(View.GONE, search.notFoundContainer.getVisibility());

        // Closing the field returns to the settings home, and the home stays
        search.searchView.setIconified(true);
        idle();
        assertEquals(SettingsActivity.HomeFragment.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertFalse(activity.searchItem.isActionViewExpanded());
    }

    @Test
    public void keysTheLauncherTookAreLeftOut() {
        // A key held in the running launcher's prefKeys is dropped, so "columns" now matches
        // nothing.
        launcher.prefKeys.put("pref_drawer_columns", 6);
        assertEquals(0, type("columns").getAdapter().getItemCount());
        // After the launcher finishes, a new one is only created and LauncherAppState holds no
        // launcher, "dock" must still give no results.
        launcher.finish();
        Robolectric.buildActivity(ProjektLauncher.class).get();
        LauncherAppState.INSTANCE.launcher = null;
        assertEquals(0, type("dock").getAdapter().getItemCount());
    }
}
