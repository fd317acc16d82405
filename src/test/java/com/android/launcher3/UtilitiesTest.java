/*
 * Covers assorted Utilities helpers under Robolectric, many of them working through the app's
 * shared preferences and App singletons. The tests run from geometry and string helpers to drawer
 * tab JSON and id assignment, malformed stored data, the pro-feature lock and purchase flow with a
 * billing object whose launch count and purchased state the tests read, and hiding icon-pack
 * dashboard activities. Tests that read a dialog idle the main looper first so it has been shown.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.views.ProListPreference;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void geometryTextAndClipboardHelpers() {
        Rect rect = new Rect(0, 0, 100, 100);
        // Fitting to scale 0.5 shrinks the square's width to 50 around its center, 25 to 75, keeps
        // its height and returns 0.5.
        assertEquals(0.5f, Utilities.fitRectToScale(rect, 1f, 0.5f), 0f);
        assertEquals(new Rect(25, 0, 75, 100), rect);
        RectF rectF = new RectF(0, 0, 100, 100);
        // scaleRectF scales about the center, so each side of the 100 square moves in by 25.
        Utilities.scaleRectF(rectF, 0.5f);
        assertEquals(new RectF(25, 25, 75, 75), rectF);
        // 50 is a quarter of the way through 0..200, so with a linear interpolator it maps to 25
        // in 0..100.
        assertEquals(25f, Utilities.mapToRange(50, 0, 200, 0, 100, new LinearInterpolator()), 0.001f);
        assertEquals("_id IN (1, 2, 3)", Utilities.formatInClause("_id", Arrays.asList(1, 2, 3)));
        assertEquals("a b", Utilities.trimWhitespace("\u2002 a b"));
        Intent plain = LaunchIntents.forComponent(new ComponentName("p", "p.A"));
        assertTrue(Utilities.isPlainLauncherIntent(plain));
        // Adding an extra makes the intent no longer plain.
        assertFalse(Utilities.isPlainLauncherIntent(plain.putExtra("x", 1)));

        Context context = RuntimeEnvironment.getApplication();
        TextView view = new TextView(context);
        view.setText("key-123");
        // Copies the view's text and shows the copied toast.
        Utilities.copyTextToClipboard(view);
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals("key-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.fingerprint_toast_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerTabsRoundTripThroughJsonAndGetIds() {
        DrawerFolderInfo tab = new DrawerFolderInfo();
        tab.setTitle("Games");
        ShortcutInfo app = new ShortcutInfo();
        app.componentName = "com.example/.Game";
        tab.add(app, false);
        DrawerFolderInfo numbered = new DrawerFolderInfo();
        numbered.setTitle("Work");
        numbered.tabId = 7;
        String json = Utilities.createGson().toJson(Arrays.asList(tab, numbered));
        // Listener fields must stay out of the serialized tabs.
        assertFalse(json.contains("listeners"));
        App.getLauncherPrefs().setDrawerTabs(json);

        // Only tabs without an id get one: the numbered tab keeps 7, and the new id falls in 0..99
        // and differs from 7.
        Utilities.assignMissingDrawerTabIds();
        List<DrawerFolderInfo> tabs = Utilities.getDrawerTabs();
        assertEquals("Games", tabs.get(0).title);
        assertTrue(tabs.get(0).tabId >= 0 && tabs.get(0).tabId < 100);
        assertNotEquals(7, tabs.get(0).tabId);
        assertEquals(7, tabs.get(1).tabId);
        // The short form "com.example/.Game" expands its leading dot with the package name.
        assertEquals(new ComponentName("com.example", "com.example.Game"),
                tabs.get(0).contents.get(0).getTargetComponent());

        // nextDrawerTabId hands out increasing ids, 101 then 102 after the assignment above.
        assertEquals(101, Utilities.nextDrawerTabId());
        assertEquals(102, Utilities.nextDrawerTabId());

        // Ids 96 down to 0 and two tabs without one leave 98 and 99, one for each
        List<DrawerFolderInfo> crowded = new ArrayList<>();
        for (int id = 96; id >= -2; id--) {
            DrawerFolderInfo numberedTab = new DrawerFolderInfo();
            numberedTab.setTitle("Tab " + id);
            // Math.max turns both -1 and -2 into -1, so the last two tabs carry no id.
            numberedTab.tabId = Math.max(id, -1);
            crowded.add(numberedTab);
        }
        App.getLauncherPrefs().setDrawerTabs(Utilities.createGson().toJson(crowded));
        Utilities.assignMissingDrawerTabIds();
        tabs = Utilities.getDrawerTabs();
        // Missing ids are filled from the highest free one down: list position 97 gets 99 and
        // position 98 gets 98.
        assertEquals(99, tabs.get(97).tabId);
        assertEquals(98, tabs.get(98).tabId);
    }

    @Test
    public void malformedDrawerDataAndUnknownSpeedAreDropped() {
        // Unparseable folder JSON yields an empty list, and the stored value is replaced with an
        // empty string.
        App.getLauncherPrefs().setDrawerFolders("{not json");
        assertTrue(Utilities.getDrawerFolders().isEmpty());
        assertEquals("", App.getSharedPrefs().getString("drawer_folders", null));

        App.getSharedPrefs().edit().putString("pref_animation_speed", "slow").commit();
        // "slow" maps to a factor of 2; an unknown value falls back to 1 and is removed from the
        // preferences.
        assertEquals(2f, Utilities.getAnimationSpeed(), 0f);
        App.getSharedPrefs().edit().putString("pref_animation_speed", "warp").commit();
        assertEquals(1f, Utilities.getAnimationSpeed(), 0f);
        assertFalse(App.getSharedPrefs().contains("pref_animation_speed"));
    }

    @Test
    public void lockedProPreferenceShowsTheProDialogInsteadOfItsChoices() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.SettingsTheme);
        ProListPreference pref = new ProListPreference(activity, null);
        pref.setTitle("Dashboards");
        // Unlocked only when the app's flags equal the full mask; with no purchase they differ, so
        // this preference is locked.
        Utilities.tintPreference(activity, pref, Utilities.getFlagsMask() == App.getInstance().flags);
        assertFalse(pref.unlocked);
        // Locked, it rejects value changes, and its click listener returns false and shows the pro
        // dialog in place of the choices.
        assertFalse(pref.callChangeListener("all_dashboards"));
        assertFalse(pref.getOnPreferenceClickListener().onPreferenceClick(pref));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.pro_title), shadowOf(dialog).getTitle().toString());

        // Only a purchase the billing stand-in reports unlocks it
        App.getBilling().setPurchasedForTest(true);
        // refreshFlags rereads the purchase, so the flags now match the mask.
        App.getInstance().refreshFlags();
        ProListPreference paid = new ProListPreference(activity, null);
        Utilities.tintPreference(activity, paid, Utilities.getFlagsMask() == App.getInstance().flags);
        assertTrue(paid.unlocked);
        // An unlocked preference gets no click listener, so its normal choices open.
        assertNull(paid.getOnPreferenceClickListener());
    }

    @Test
    public void purchaseGoesToTheUnpaidBillingAndWarnsAfterTwoTries() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.SettingsTheme);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // With no active network the purchase only shows the no-connection toast and never
        // launches billing.
        shadowOf(cm).setActiveNetworkInfo(null);
        Utilities.handleIapPurchase(activity, null, 0);
        assertEquals(activity.getString(R.string.iap_no_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, App.getBilling().getLaunchCount());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Connected, the first try launches billing; the second shows a warning dialog first, and
        // only its positive button launches again.
        Utilities.handleIapPurchase(activity, null, 0);
        assertEquals(1, App.getBilling().getLaunchCount());
        Utilities.handleIapPurchase(activity, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.iap_bug_title), shadowOf(warning).getTitle().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, App.getBilling().getLaunchCount());
        assertFalse(App.getBilling().isPurchased());
        assertEquals(0, App.getInstance().flags);
        // All three calls are counted, the offline one included, while nothing is bought and the
        // flags stay 0.
        assertEquals(3, App.getSharedPrefs().getInt("purchase_attempts", 0));
    }

    @Test
    public void dashboardSettingHidesIconPackActivities() {
        Context context = RuntimeEnvironment.getApplication();
        App.getSharedPrefs().edit().putBoolean("pref_first_start", false).commit();
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.pack";
        pack.activityInfo.name = "com.example.pack.Dashboard";
        // The pack answers both an icon-pack action and the launcher intent, so it is an icon pack
        // with a launchable dashboard activity.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(IconPackActions.ACTIONS[0]), pack);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), pack);

        // no_dashboards hides that activity by its package/class key in hidden_app_set;
        // icon_pack_dashboards empties the set again.
        Utilities.applyDashboardSetting(context, "no_dashboards");
        assertTrue(App.getSharedPrefs().getStringSet("hidden_app_set", null)
                .contains("com.example.pack/com.example.pack.Dashboard"));
        Utilities.applyDashboardSetting(context, "icon_pack_dashboards");
        assertTrue(App.getSharedPrefs().getStringSet("hidden_app_set", null).isEmpty());
    }
}
