/*
 * Drives the drawer tabs settings screen in a Robolectric SettingsActivity and holds the static
 * helpers that DrawerFoldersTest reuses. The helpers open a screen from the home preferences, fill
 * in and confirm the name dialog, and open the app picker from a row. Others find and tap picker
 * entries, locate the screen's own RecyclerView and its rows, and replay a finger gesture that
 * ItemTouchHelper reads as a drag or a swipe. Helpers that open screens, dialogs or gestures idle
 * the main looper afterwards so posted work settles before the next assertion. installApp
 * registers a fake launcher activity with both the package manager and LauncherApps shadows so the
 * picker lists it.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.providers.DrawerFolderInfo;

/** A phone-sized screen, so the list below the settings pane shows its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class DrawerTabsTest {

    @Test
    public void tabsAreCreatedRenamedReorderedAndRemovedThroughTheScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clicking the home preference swaps this fragment into the container.
        DrawerTabsFragment screen = openFromHome(activity, "home_drawer_tabs");
        // The search pool sends the zeroth-tab switch key to this screen.
        assertSame(DrawerTabsFragment.class, searchPoolScreen("pref_show_zeroth_tab"));
        View root = screen.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_text).getVisibility());

        nameInDialog(root.findViewById(R.id.create_button), "Work");
        nameInDialog(root.findViewById(R.id.create_button), "games");
        assertEquals(View.GONE, root.findViewById(R.id.empty_text).getVisibility());
        // Unordered tabs sort by title, ignoring case; each got a fresh id above 100
        assertEquals("[games, Work]", titles(screen.tabs));
        DrawerFolderInfo work = screen.tabs.get(1);
        // games was the second tab created, and it holds id 102.
        assertEquals(102, screen.tabs.get(0).tabId);

        RecyclerView list = list(screen);
        // Long-pressing the Work row renames it. The stored entry keeps Work's id, so a rename
        // edits the tab in place.
        nameInDialog(row(list, 1), "Office");
        List<DrawerFolderInfo> stored = Utilities.getDrawerTabs();
        assertEquals(2, stored.size());
        assertEquals(work.tabId, find(stored, "Office").tabId);

        // Dragging the first row's handle onto the second swaps their positions
        View handle = row(list, 0).findViewById(R.id.handle);
        // The handle's centre in list coordinates, because the events are dispatched to the list.
        int[] at = centre(handle, list);
        // Moving down one and a half row heights from the first row's centre ends at the second
        // row's bottom edge, past its midpoint, assuming equal rows.
        gesture(list, at[0], at[1], at[0], at[1] + row(list, 0).getHeight() * 1.5f);
        // Sorting the stored tabs with the screen's own comparator must give the screen's order,
        // which shows the new order was persisted.
        assertEquals("[Office, games]", titles(Utilities.getDrawerTabs().stream()
                .sorted(DrawerTabsFragment::compareTabs).collect(java.util.stream.Collectors.toList())));
        assertEquals("[Office, games]", titles(screen.tabs));

        // Removing a tab sends the folders shown in it back to the "all" tab
        DrawerFolderInfo folder = new DrawerFolderInfo();
        folder.setTitle("Tools");
        folder.tabIdForFolder = work.tabId;
        // A folder shown in Work is stored before the removal, so the cascade has something to act
        // on.
        App.getInstance().setDrawerFolders(Utilities.createGson().toJson(List.of(folder)));
        // After the swap, row 0 is Office, which is Work renamed.
        View first = row(list, 0);
        // The full-width swipe at the row's centre line asks for confirmation, and OK removes the
        // tab.
        gesture(list, 10, first.getTop() + first.getHeight() / 2f, list.getWidth() - 1, first.getTop() + first.getHeight() / 2f);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[games]", titles(Utilities.getDrawerTabs()));
        assertEquals(-1, Utilities.getDrawerFolders().get(0).tabIdForFolder);
    }

    @Test
    public void appsPickedForATabAreStoredAndPreselectedNextTime() {
        // All three packages are unlabelled, so the picker shows their package names.
        installApp("com.example.mail", "com.example.mail.Inbox");
        installApp("com.example.maps", "com.example.maps.Main");
        installApp("com.example.chess", "com.example.chess.Board");
        // The controller is kept so the activity can be recreated while the picker is open.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        DrawerTabsFragment screen = openFromHome(activity, "home_drawer_tabs");
        nameInDialog(screen.requireView().findViewById(R.id.create_button), "Play");

        RecyclerView list = list(screen);
        openAppSelection(activity, row(list, 0));
        // Turned while the apps are listed, the picks still reach the tab
        activity = controller.recreate().get();
        idle();
        // The recreated activity restores the picker into the container, with its list as the root
        // view's first child.
        ListView apps = (ListView) ((ViewGroup) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container).requireView()).getChildAt(0);
        assertEquals(3, apps.getCount());
        // Robolectric draws no glyphs, so LauncherActivityInfo trims every label to the package
        tap(apps, "com.example.chess");
        tap(apps, "com.example.maps");
        activity.findViewById(R.id.done_button).performClick();
        idle();

        DrawerFolderInfo play = Utilities.getDrawerTabs().get(0);
        List<String> picked = new ArrayList<>();
        // Each shortcut becomes its short component plus its title, and the list is sorted in
        // natural order so the check ignores storage order.
        for (ShortcutInfo app : play.contents) {
            picked.add(app.getTargetComponent().flattenToShortString() + " " + app.title);
        }
        picked.sort(null);
        assertEquals("[com.example.chess/.Board com.example.chess, com.example.maps/.Main com.example.maps]",
                picked.toString());

        // Fetched from the recreated activity, because the earlier screen belonged to the old one.
        list = list(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        apps = openAppSelection(activity, row(list, 0));
        // Reopening the picker ticks exactly the stored apps.
        assertTrue(apps.isItemChecked(position(apps, "com.example.chess")));
        assertFalse(apps.isItemChecked(position(apps, "com.example.mail")));
        assertTrue(apps.isItemChecked(position(apps, "com.example.maps")));
    }

    @Test
    public void hidingTheZerothTabTurnsOffAndLocksHidingAppsFromIt() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        openFromHome(activity, "home_drawer_tabs");
        PreferenceFragmentCompat prefs = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.config);
        SwitchPreference zeroth = prefs.findPreference("pref_show_zeroth_tab");
        SwitchPreference hide = prefs.findPreference("pref_hide_apps_main_page");
        // Hiding apps from the main page is switched on first, so the lock has a checked value to
        // clear.
        hide.performClick();
        assertTrue(hide.isEnabled() && hide.isChecked());

        // Hiding the zeroth tab disables the hide switch and writes false to its preference.
        zeroth.performClick();
        assertFalse(hide.isEnabled());
        assertFalse(App.getSharedPrefs().getBoolean("pref_hide_apps_main_page", true));
        // Showing the tab again re-enables the switch but leaves it off.
        zeroth.performClick();
        assertTrue(hide.isEnabled());
        assertFalse(hide.isChecked());
    }

    static void idle() {
        // Advances the main looper two seconds of simulated time, running everything posted within
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openFromHome(SettingsActivity activity, String key) {
        PreferenceFragmentCompat home = (PreferenceFragmentCompat)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
        home.findPreference(key).performClick();
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static Class searchPoolScreen(String key) {
        // Scans the activity's map from preference to screen class for the first entry whose
        // preference has this key. get throws NoSuchElementException if none matches.
        return SettingsActivity.preferenceClasses.entrySet().stream()
                .filter(e -> key.equals(e.getKey().getKey())).findFirst().get().getValue();
    }

    /** Clicks (or long-presses a row) to open a name dialog, checks OK waits for a name, saves. */
    static void nameInDialog(View opener, String name) {
        // Rows answer long clicks, so long-clickability chooses the gesture.
        if (opener.isLongClickable()) {
            opener.performLongClick();
        } else {
            opener.performClick();
        }
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // OK starts disabled: a new item has no name yet, and a rename opens with the current
        // name, which counts as no change.
        assertFalse(ok.isEnabled());
        EditText edit = dialog.findViewById(R.id.edit);
        // Clearing the field first checks that an empty name also keeps OK off.
        edit.setText("");
        assertFalse(ok.isEnabled());
        edit.setText(name);
        assertTrue(ok.isEnabled());
        ok.performClick();
        idle();
    }

    static ListView openAppSelection(SettingsActivity activity, View row) {
        // A plain click on a row opens the app picker in the container.
        row.performClick();
        idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(picker instanceof AppSelectionFragment);
        // The picker's root view holds its ListView as its first child.
        return (ListView) ((ViewGroup) picker.requireView()).getChildAt(0);
    }

    static int position(ListView apps, String label) {
        for (int i = 0; i < apps.getCount(); i++) {
            // Compares each item's toString with the label; an unlisted label fails the test.
            if (label.equals(apps.getItemAtPosition(i).toString())) {
                return i;
            }
        }
        throw new AssertionError(label + " is not listed");
    }

    static void tap(ListView apps, String label) {
        int i = position(apps, label);
        // performItemClick runs the list's own click handling for that position, with no child
        // view passed.
        apps.performItemClick(null, i, i);
    }

    /** The screen's own list: the settings pane above it holds a recycler_view too. */
    static RecyclerView list(Fragment screen) {
        // Relies on layout order: the list must be the sibling right after empty_text.
        View empty = screen.requireView().findViewById(R.id.empty_text);
        ViewGroup column = (ViewGroup) empty.getParent();
        return (RecyclerView) column.getChildAt(column.indexOfChild(empty) + 1);
    }

    static View row(RecyclerView list, int position) {
        // Only bound, laid-out rows have a holder, so a position off screen gives null here and a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int[] centre(View view, View ancestor) {
        int[] a = new int[2];
        int[] b = new int[2];
        view.getLocationInWindow(a);
        ancestor.getLocationInWindow(b);
        // Subtracts the two window positions and adds half the size. For example, a 48 by 48 view
        // at 40,300 in an ancestor at 0,200 gives 64,124.
        return new int[] {a[0] - b[0] + view.getWidth() / 2, a[1] - b[1] + view.getHeight() / 2};
    }

    /** A finger put down, moved in steps and lifted, as ItemTouchHelper sees a drag or swipe. */
    static void gesture(RecyclerView list, float x0, float y0, float x1, float y1) {
        // All events share one down time, as events of one gesture must, and the moves are 16 ms
        // apart in event time.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps: from y 100 to y 300 the moves land at 120, 140 and so on up to 300.
            float x = x0 + (x1 - x0) * i / 10;
            float y = y0 + (y1 - y0) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
            // No clock advance while the finger is down: a drag near the edge would autoscroll on
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The lift lands exactly on the end point.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
        // A frame drawn, as the screen would: ItemTouchHelper drops its finished animations there
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static String titles(List<DrawerFolderInfo> tabs) {
        List<String> out = new ArrayList<>();
        for (DrawerFolderInfo tab : tabs) {
            out.add(tab.title.toString());
        }
        return out.toString();
    }

    static DrawerFolderInfo find(List<DrawerFolderInfo> list, String title) {
        return list.stream().filter(f -> title.contentEquals(f.title)).findFirst().get();
    }

    /** A launcher activity of another package, as LauncherApps lists it. */
    static void installApp(String pkg, String cls) {
        installApp(pkg, cls, null);
    }

    /** The same, with a label (null for none) on the app and its activity. */
    public static void installApp(String pkg, String cls, String label) {
        // Fills ActivityInfo, ApplicationInfo and PackageInfo so the package manager knows the
        // app, then wraps the same activity for LauncherApps.
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        activity.applicationInfo.nonLocalizedLabel = label;
        PackageInfo pkgInfo = new PackageInfo();
        pkgInfo.packageName = pkg;
        pkgInfo.applicationInfo = activity.applicationInfo;
        pkgInfo.activities = new ActivityInfo[] {activity};
        shadowOf(context.getPackageManager()).installPackage(pkgInfo);
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(activity,
                new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle());
        // The constructor taking the internal info is hidden from apps, so ReflectionHelpers calls
        // it.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        // Registered under this process's user handle, the same one given to the internal info.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
    }
}
