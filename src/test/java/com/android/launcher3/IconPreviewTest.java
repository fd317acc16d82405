/*
 * Robolectric tests for the live icon previews on the dock, workspace, drawer and folder
 * iconography screens. Setup installs five launcher activities and records the labels LauncherApps
 * reports for them. Each test then opens a preview fragment inside a SettingsActivity, changes
 * rows on it, and checks the stored preference values and the BubbleTextView previews: how many
 * there are, their labels, icon bounds, text colour and text size. Pro-only rows are expected to
 * stay locked until unlock marks the purchase. The randomize test swaps the inline executor for a
 * queue to control when the apps finish loading.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.views.SeekbarPreference;

@RunWith(RobolectricTestRunner.class)
public class IconPreviewTest {
    /**
     * Five apps, while a screen shows four previews, so the previews are a subset of the installed
     * apps.
     */
    private static final List<String> APPS = Arrays.asList("Alpha", "Bravo", "Charlie", "Delta", "Echo");
    private SettingsActivity activity;
    /** The labels LauncherApps gives the installed apps. */
    private final List<String> labels = new ArrayList<>();

    /**
     * Installs one launcher activity per label, for the previews to show.
     */
    public static void installApps(List<String> labels) {
        // Each label becomes a lower-case package with a ".Main" activity; for example "Alpha"
        // gives com.example.alpha and com.example.alpha.Main.
        for (String label : labels) {
            String pkg = "com.example." + label.toLowerCase();
            DrawerTabsTest.installApp(pkg, pkg + ".Main", label);
        }
    }

    @Before
    public void setUp() throws ClassNotFoundException {
        // The apps load on this thread; their icons are placed when the main looper runs
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        installApps(APPS);
        // A null package lists the launcher activities of every package for the current user.
        for (LauncherActivityInfo app : App.getContext().getSystemService(LauncherApps.class)
                .getActivityList(null, Process.myUserHandle())) {
            labels.add(app.getLabel().toString());
        }
        // setup() drives the activity to its resumed state, so fragments can be shown on it right
        // away.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Shows the fragment and advances the looper so its previews are loaded and placed before the
     * caller reads them; it returns the same instance so callers keep its exact type.
     */
    private <T extends IconPreviewFragment> T open(T screen) {
        SettingsActivity.showFragment(activity, screen);
        idle();
        return screen;
    }

    private static void idle() {
        // Advances the main looper's clock by 600 ms, so delayed posts due within that window run
        // as well as the immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static BubbleTextView icon(IconPreviewFragment screen, int i) {
        // Children of the preview container are expected to be BubbleTextViews in display order.
        return (BubbleTextView) screen.previewContainer.getChildAt(i);
    }

    /**
     * Sets the purchase flag and then refreshes the app's flags; the locked-row test reopens its
     * screen after this before it expects the unlocked behaviour.
     */
    private static void unlock() {
        App.getBilling().setPurchasedForTest(true);
        App.getInstance().refreshFlags();
    }

    @Test
    public void dockScreenShowsFourInstalledAppsRestyledOnEveryChange() {
        DockIconographyFragment screen = open(new DockIconographyFragment());
        LinearLayout previews = screen.previewContainer;
        assertEquals(4, previews.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(labels.contains(icon(screen, i).getText().toString()));
            assertNotNull(((AppInfo) icon(screen, i).itemInfo).iconBitmap);
        }
        int defaultSize = icon(screen, 0).defaultIconSize;
        // Index 1 of the compound drawables is the top drawable, which holds the icon; before any
        // custom size, its width equals the view's default icon size.
        assertEquals(defaultSize, icon(screen, 0).getCompoundDrawables()[1].getBounds().width());
        assertNotEquals(Color.TRANSPARENT, icon(screen, 0).getCurrentTextColor());
        SeekbarPreference size = screen.findPreference("pref_custom_dock_icon_size");
        // The size row stays disabled until custom dock icons are switched on.
        assertFalse(size.isEnabled());

        // Custom dock icons: labels are off by default there, and the size applies
        screen.findPreference("pref_enable_custom_dock_icon_text_color").performClick();
        idle();
        assertTrue(size.isEnabled());
        assertEquals(Color.TRANSPARENT, icon(screen, 0).getCurrentTextColor());
        // Progress is a percentage: 150 scales the icon to (int) (1.5f * defaultSize), so a
        // default of 48 gives 72.
        size.setProgress(150);
        idle();
        assertEquals(150, App.getSharedPrefs().getInt("pref_custom_dock_icon_size", 0));
        assertEquals((int) (1.5f * defaultSize), icon(screen, 0).getCompoundDrawables()[1].getBounds().width());
    }

    @Test
    public void labelRowsOfTheProVersionStayLockedUntilThePurchase() {
        DockIconographyFragment screen = open(new DockIconographyFragment());
        screen.findPreference("pref_enable_custom_dock_icon_text_color").performClick();
        SwitchPreference labels = screen.findPreference("pref_enable_dock_icon_text");
        labels.performClick();
        idle();
        // While locked, the tap leaves the preference false and shows the pro dialog instead.
        assertFalse(App.getSharedPrefs().getBoolean("pref_enable_dock_icon_text", false));
        assertEquals("Pro feature", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        unlock();
        // Opened again as a new fragment, so the rows are built after the unlock.
        screen = open(new DockIconographyFragment());
        ((SwitchPreference) screen.findPreference("pref_enable_dock_icon_text")).performClick();
        idle();
        assertTrue(App.getSharedPrefs().getBoolean("pref_enable_dock_icon_text", false));
        assertNotEquals(Color.TRANSPARENT, icon(screen, 0).getCurrentTextColor());
    }

    @Test
    public void colourToggleAddsThePickerRowWhosePickIsStoredAndShown() {
        unlock();
        WorkspaceIconographyFragment screen = open(new WorkspaceIconographyFragment());
        // The colour row is absent, not just hidden, until its toggle is switched on.
        assertNull(screen.findPreference("pref_custom_workspace_icon_text_color"));
        screen.findPreference("pref_enable_custom_workspace_icon_text_color").performClick();
        screen.findPreference("pref_custom_workspace_icon_text_color_toggle").performClick();
        Preference colour = screen.findPreference("pref_custom_workspace_icon_text_color");
        assertNotNull(colour);

        colour.performClick();
        idle();
        ColorPickerDialogs.ColorPickerDialog picker = (ColorPickerDialogs.ColorPickerDialog) activity
                .getSupportFragmentManager().findFragmentByTag("IconPreviewFragment|workspace_icon_text_color");
        picker.setColor(0xFF4CAF50);
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFF4CAF50, App.getSharedPrefs().getInt("pref_custom_workspace_icon_text_color", 0));
        // The summary is the picked colour as hex without its alpha byte: 0xFF4CAF50 shows as
        // "#4CAF50".
        assertEquals("#4CAF50", colour.getSummary().toString());
        assertEquals(0xFF4CAF50, icon(screen, 0).getCurrentTextColor());

        // Switching the toggle off removes the colour row again.
        screen.findPreference("pref_custom_workspace_icon_text_color_toggle").performClick();
        assertNull(screen.findPreference("pref_custom_workspace_icon_text_color"));
    }

    @Test
    public void eachScreenStylesItsPreviewsFromItsOwnSettings() {
        // Custom drawer icons off hides the drawer labels; the home screen keeps its labels
        AppDrawerIconographyFragment drawer = open(new AppDrawerIconographyFragment());
        assertEquals(Color.TRANSPARENT, icon(drawer, 0).getCurrentTextColor());
        WorkspaceIconographyFragment workspace = open(new WorkspaceIconographyFragment());
        assertNotEquals(Color.TRANSPARENT, icon(workspace, 0).getCurrentTextColor());

        // Folder labels scale from the running launcher's folder text size, else from idp's
        App.getSharedPrefs().edit().putBoolean("pref_first_start", false)
                .putInt("pref_custom_folder_icon_text_scale", 200).commit();
        // With no running launcher, the folder preview must fall back to the device profile from
        // idp.
        LauncherAppState.INSTANCE.launcher = null;
        FolderIconographyFragment folder = open(new FolderIconographyFragment());
        folder.findPreference("pref_enable_custom_folder_tweaks").performClick();
        idle();
        // A scale of 200 doubles the folder label size, e.g. 30 px gives 60 px.
        assertEquals(2 * LauncherAppState.INSTANCE.idp.getDeviceProfile(activity).folderChildTextSizePx,
                (int) icon(folder, 0).getTextSize());
        // Once a launcher activity exists, a fresh folder screen takes its text size from that
        // launcher's device profile.
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        folder = open(new FolderIconographyFragment());
        assertTrue(folder.findPreference("pref_custom_folder_icon_size").isEnabled());
        assertEquals(2 * launcher.getDeviceProfile().folderChildTextSizePx, (int) icon(folder, 0).getTextSize());
    }

    @Test
    public void randomizeShowsNewIconsOfTheInstalledApps() {
        // A tap before the apps have loaded shows nothing yet
        List<Runnable> loading = new ArrayList<>();
        // Queues the app-loading task instead of running it, so the tap below happens before any
        // app is loaded.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        WorkspaceIconographyFragment screen = open(new WorkspaceIconographyFragment());
        screen.rootView.findViewById(R.id.icon_randomize_icon).performClick();
        // Randomizing with no loaded apps leaves the container empty.
        assertEquals(0, screen.previewContainer.getChildCount());
        // Runs only the first queued task: the app load started when the screen opened.
        loading.get(0).run();
        idle();
        View first = icon(screen, 0);
        screen.rootView.findViewById(R.id.icon_randomize_icon).performClick();
        idle();
        assertEquals(4, screen.previewContainer.getChildCount());
        // A second tap, after loading, replaces the preview views with new ones rather than
        // reusing them.
        assertNotSame(first, icon(screen, 0));
        for (int i = 0; i < 4; i++) {
            assertTrue(labels.contains(icon(screen, i).getText().toString()));
            // Each new preview is expected at full opacity once the looper has run for 600 ms.
            assertEquals(1f, icon(screen, i).getAlpha(), 0f);
        }
    }
}
