/*
 * Robolectric tests for the iconography settings screen, opened from the settings home as a user
 * would. Each test builds a fresh SettingsActivity through open, taps rows and dialog entries, and
 * checks both the stored shared preferences and the rows' summaries, visibility and enabled state.
 * Dialog lists are reached by searching the latest dialog's view tree with findList, and colour
 * pickers are found by fragment tag. The bitmap test draws real pixels to check the back shape and
 * its colours. The notification test changes secure settings and notifies their URIs to drive the
 * badging row through its states.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.android.launcher3.notification.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.views.ButtonPreference;
import projekt.launcher.views.ColorPickerPreference;

@RunWith(RobolectricTestRunner.class)
public class IconographyScreenTest {
    /**
     * The app's shared preferences, which the screens read and write directly, so the tests can
     * seed and check stored values.
     */
    private final SharedPreferences prefs = App.getSharedPrefs();
    private SettingsActivity activity;

    /** Opens the screen from the settings home, as a tap on its entry does. */
    private IconographyPreferenceFragment open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat home = (PreferenceFragmentCompat) top();
        home.findPreference("home_iconography").performClick();
        idle();
        return (IconographyPreferenceFragment) top();
    }

    private Fragment top() {
        // The fragment currently shown in the settings container, i.e. the screen on top of the
        // back stack.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row i of the list in the latest alert dialog. */
    private static void chooseInLatestDialog(int i) {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // An adapter view is built for row i so performItemClick has a real row to pass; position
        // and id are both i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    /**
     * Depth-first search that returns the first ListView in pre-order, or null if the tree has
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void iconPackChooserListsInstalledPacksAndStoresTheChoice() {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = "com.example.pack";
        app.nonLocalizedLabel = "Zeta Pack";
        PackageInfo info = new PackageInfo();
        info.packageName = app.packageName;
        info.applicationInfo = app;
        shadowOf(App.getContext().getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = app.packageName;
        resolve.activityInfo.name = "com.example.pack.Icons";
        resolve.activityInfo.applicationInfo = app;
        // Registers the package as answering the theme intent, which is how the chooser finds
        // installed packs.
        shadowOf(App.getContext().getPackageManager())
                .addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), resolve);

        IconographyPreferenceFragment screen = open();
        Preference pack = screen.findPreference("iconpack");
        assertEquals("System icons", pack.getSummary().toString());

        pack.performClick();
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The default entry stays first, then the installed packs
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("", list.getAdapter().getItem(0));
        // Row 1 is the installed pack, since the default entry holds row 0.
        chooseInLatestDialog(1);

        assertEquals("com.example.pack", prefs.getString("pref_icon_pack", null));
        // The summary takes the pack's application label, set here through nonLocalizedLabel.
        assertEquals("Zeta Pack", pack.getSummary().toString());
    }

    @Test
    public void shapeDialogStoresTheShapeAndAnUnknownStoredShapeIsDropped() {
        String[] names = App.getContext().getResources().getStringArray(R.array.icon_shape_override_paths_names);
        String[] paths = App.getContext().getResources().getStringArray(R.array.icon_shape_override_paths_values);
        // Seeds a path that is not among the shape values, to check how an unknown stored shape is
        // handled.
        prefs.edit().putString("pref_override_icon_shape", "M0 0L9 9Z").commit();

        Preference shape = open().findPreference("pref_override_icon_shape");
        // Opening the screen shows the first shape name and deletes the unknown stored key.
        assertEquals(names[0], shape.getSummary().toString());
        assertFalse(prefs.contains("pref_override_icon_shape"));

        shape.performClick();
        chooseInLatestDialog(2);
        // Choosing row 2 stores the matching entry of the values array, and its name becomes the
        // summary.
        assertEquals(paths[2], prefs.getString("pref_override_icon_shape", null));
        assertEquals(names[2], shape.getSummary().toString());
    }

    @Test
    public void backShapeShowsColorModeAndStaticColorWhosePickIsStored() {
        IconographyPreferenceFragment screen = open();
        SwitchPreference backShape = screen.findPreference("pref_draw_icon_back_shape");
        ListPreference colorMode = screen.findPreference("pref_draw_icon_shape_color_mode");
        ColorPickerPreference color = screen.findPreference("pref_draw_icon_shape_color_mode_color");
        // The mode and colour rows stay hidden until the back shape is turned on.
        assertFalse(colorMode.isVisible());
        assertFalse(color.isVisible());
        assertEquals("#FFFFFF", color.getSummary().toString());

        backShape.performClick();
        assertTrue(prefs.getBoolean("pref_draw_icon_back_shape", false));
        assertTrue(colorMode.isVisible());
        assertTrue(color.isVisible());

        color.performClick();
        idle();
        // The tag is the screen's class name and the preference key, joined by "|".
        ColorPickerDialogs.ColorPickerDialog picker = (ColorPickerDialogs.ColorPickerDialog) activity
                .getSupportFragmentManager()
                .findFragmentByTag("IconographyPreferenceFragment|pref_draw_icon_shape_color_mode_color");
        // No wallpaper colours: the Material swatches
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // After the neutral button, the sixth swatch is expected to be 0xFF2196F3.
        ColorPickerDialogsTest.findPalette(dialog.getWindow().getDecorView()).getChildAt(5).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFF2196F3, prefs.getInt("pref_draw_icon_shape_color_mode_color", 0));
        // The summary drops the alpha byte: 0xFF2196F3 shows as "#2196F3".
        assertEquals("#2196F3", color.getSummary().toString());

        // Only the "static" mode offers the colour; the mode is chosen in the row's own list
        colorMode.performClick();
        idle();
        // Row 1 of the mode list is "dominant", which hides the colour row; row 0 is "static",
        // which shows it again.
        chooseInLatestDialog(1);
        assertEquals("dominant", prefs.getString("pref_draw_icon_shape_color_mode", null));
        assertFalse(color.isVisible());
        colorMode.performClick();
        idle();
        chooseInLatestDialog(0);
        assertEquals("static", prefs.getString("pref_draw_icon_shape_color_mode", null));
        assertTrue(color.isVisible());
        // Turning the back shape off hides the mode row again.
        backShape.performClick();
        assertFalse(colorMode.isVisible());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void iconBitmapsGetTheBackShapeInTheModeColour() {
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        BitmapDrawable icon = new BitmapDrawable(App.getContext().getResources(), blank);
        // A fully transparent icon with no back shape keeps a transparent centre.
        assertEquals(0, IconCache.createIconBitmap(icon).getPixel(50, 50));

        // Index 1 of the shape values; the corner check below shows its area leaves the bitmap's
        // corners unfilled.
        String circle = App.getContext().getResources().getStringArray(R.array.icon_shape_override_paths_values)[1];
        prefs.edit().putBoolean("pref_draw_icon_back_shape", true).putString("pref_override_icon_shape", circle)
                .putInt("pref_draw_icon_shape_color_mode_color", Color.RED).commit();
        // Clears the icon pack manager's cache between writing the prefs and drawing, so the
        // bitmap below is built after the new settings.
        LauncherAppState.INSTANCE.getIconPackManager().invalidateCache();
        Bitmap shaped = IconCache.createIconBitmap(icon);
        assertEquals(Color.RED, shaped.getPixel(50, 50));
        // The corner at (2, 2) stays transparent, so only the shape's area is filled.
        assertEquals(0, shaped.getPixel(2, 2));

        // "dominant" fills the shape with the icon's own average colour
        blank.eraseColor(Color.BLUE);
        prefs.edit().putString("pref_draw_icon_shape_color_mode", "dominant").commit();
        // With a solid blue icon the average colour is blue, so the shape's centre is blue.
        assertEquals(Color.BLUE, IconCache.createIconBitmap(icon).getPixel(50, 50));
    }

    @Test
    public void notificationDotsFollowTheSecureSettingAndListenerAccess() {
        ContentResolver resolver = App.getContext().getContentResolver();
        // Badging is enabled system-wide, but no listener has access yet.
        Settings.Secure.putInt(resolver, "notification_badging", 1);
        IconographyPreferenceFragment screen = open();
        ButtonPreference badging = screen.findPreference("pref_icon_badging");
        Preference style = screen.findPreference("pref_icon_badging_style");

        // No access: a warning, locked rows, and a tap explains through the dialog
        assertEquals("Notification access needed", badging.getSummary().toString());
        // widgetVisible is the row's warning widget, shown while access is missing.
        assertTrue(badging.widgetVisible);
        assertFalse(style.isEnabled());
        badging.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("notification_access");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());
        ComponentName listener = new ComponentName(activity, NotificationListener.class);
        // The listener's flattened component name is passed in this extra of the intent that opens
        // the system listener settings.
        assertEquals(listener.flattenToString(), settings.getStringExtra(":settings:fragment_args_key"));

        Settings.Secure.putString(resolver, "enabled_notification_listeners", listener.flattenToString());
        // The URI is notified by hand, then the looper runs, so the screen's observer can react to
        // the granted access.
        resolver.notifyChange(Settings.Secure.getUriFor("enabled_notification_listeners"), null);
        idle();
        assertEquals("On", badging.getSummary().toString());
        assertFalse(badging.widgetVisible);
        assertTrue(style.isEnabled());
        // Once access exists, the row no longer has a click handler.
        assertNull(badging.getOnPreferenceClickListener());

        Settings.Secure.putInt(resolver, "notification_badging", 0);
        // Turning system badging off, with access kept, makes the summary read "Off".
        resolver.notifyChange(Settings.Secure.getUriFor("notification_badging"), null);
        idle();
        assertEquals("Off", badging.getSummary().toString());
    }

    @Test
    public void eachIconRowOpensItsScreenAndBackReturns() throws ClassNotFoundException {
        // Installs four apps so each icon screen has apps for its previews when it opens.
        IconPreviewTest.installApps(java.util.Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"));
        String[][] rows = {
                {"workspace_iconography", "WorkspaceIconographyFragment"},
                {"dock_iconography", "DockIconographyFragment"},
                {"appdrawer_iconography", "AppDrawerIconographyFragment"},
                {"folder_iconography", "FolderIconographyFragment"},
        };
        open();
        for (String[] row : rows) {
            ((IconographyPreferenceFragment) top()).findPreference(row[0]).performClick();
            idle();
            assertEquals(row[1], top().getClass().getSimpleName());
            // Back pops the icon screen, so the next round starts again from the iconography
            // screen.
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertNotNull(((IconographyPreferenceFragment) top()).findPreference(row[0]));
        }
    }
}
