/*
 * Tests SettingsActivity's fragment navigation. Screens opened by class name go on the back stack
 * and turn on the action bar's up arrow. A screen shown in place of another goes back to the one
 * before it. A row whose screen class is absent leaves a toast and keeps the home. The static
 * search pool maps only leaf rows to known screens. top() is called after each step because
 * fragment transactions are posted to the main looper, so it idles the looper before reading the
 * fragment in R.id.container.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static Fragment top(SettingsActivity activity) {
        // Without idling, a just-committed transaction would not have run yet and the previous
        // fragment would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the home row of the given key. */
    private static void tapRow(SettingsActivity.HomeFragment home, String key) {
        // The list is laid out by hand so the RecyclerView binds its rows; before layout it has no
        // view holders.
        RecyclerView list = home.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A preference list's adapter implements PreferencePositionCallback, which turns a key
        // into its adapter position.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(key);
        // findViewHolderForAdapterPosition returns null for a row outside the laid-out 1920 px, so
        // the key must be within the first screenful.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAScreenAndGoesBack() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ActionBar bar = activity.getSupportActionBar();
        assertTrue(top(activity) instanceof SettingsActivity.HomeFragment);
        // At the settings home the up flag is clear.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        // Reopening the home class by name pushes one back-stack entry, which is enough to turn
        // the up arrow on.
        assertTrue(activity.openScreen(SettingsActivity.HomeFragment.class.getName()));
        top(activity);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Going up pops that entry and clears the up flag again.
        activity.onSupportNavigateUp();
        top(activity);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void aScreenShownInPlaceOfAnotherGoesBackToTheOneBefore() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opening by class name puts the interface screen on the back stack above the home.
        activity.openScreen(com.android.launcher3.InterfaceSettingsFragment.class.getName());
        top(activity);
        // As the interface screen opens its sub-screens: in its place, not on top of it
        SettingsActivity.showFragment(activity, new com.android.launcher3.ThemeSettingsFragment(), false);
        assertTrue(top(activity) instanceof com.android.launcher3.ThemeSettingsFragment);

        // One step up skips the replaced interface screen and lands on the home, which is then the
        // only fragment left.
        activity.onSupportNavigateUp();
        assertTrue(top(activity) instanceof SettingsActivity.HomeFragment);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aScreenMissingFromTheBuildIsReportedAndTheHomeStays() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.HomeFragment home = (SettingsActivity.HomeFragment) top(activity);
        // getFragment gives the class name set on the row; the test takes one branch or the other
        // depending on whether that class is in this build.
        String target = home.findPreference("home_smartspace").getFragment();
        boolean built;
        try {
            Class.forName(target);
            built = true;
        } catch (ClassNotFoundException e) {
            built = false;
        }
        tapRow(home, "home_smartspace");
        if (built) {
            assertEquals(target, top(activity).getClass().getName());
        } else {
            // When the class is missing, the toast starts with its name and no screen replaces the
            // home.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(target));
            assertTrue(top(activity) instanceof SettingsActivity.HomeFragment);
        }

        // Search opens the search screen, or says it is missing and stays closed
        activity.searchItem.expandActionView();
        top(activity);
        assertEquals(activity.searchItem.isActionViewExpanded(),
                top(activity).getClass().getSimpleName().equals("SettingsSearchFragment"));
    }

    @Test
    public void searchPoolMapsEveryScreenRowToItsScreen() {
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // The static map is read only after an activity has been set up.
        Map<Preference, Class> pool = SettingsActivity.preferenceClasses;
        for (Map.Entry<Preference, Class> entry : pool.entrySet()) {
            // Group rows only hold other rows, so none may be a key in the pool.
            assertFalse(entry.getKey() instanceof PreferenceGroup);
            // Each row's class must be one of the screens listed in SCREENS.
            assertTrue(SettingsActivity.SCREENS.containsValue(entry.getValue()));
        }
        // The settings home's rows only open screens: they are not results
        assertFalse(pool.containsValue(SettingsActivity.HomeFragment.class));
    }
}
