/*
 * Drives the Interface settings screen inside a SettingsActivity built by Robolectric and checks
 * what each row does when clicked or changed. Every test goes through open, which sets the test
 * purchase state and the faked biometric capability before the activity and screen are built, so
 * each row is set up under those conditions. Clicks and prompt results go through click,
 * authenticate and idle, which drain the main looper so posted dialog, prompt and fragment work
 * has run before any assertion. The fingerprint lock is followed end to end: warning dialog,
 * biometric prompt, the stored "fingerprint_lock" flag and the rows that depend on it.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.biometrics.BiometricManager;
import android.os.CountDownTimer;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.quickstep.TouchInteractionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

/**
 * The Interface screen opened from the settings home. Robolectric's biometric manager and
 * prompt shadows stand for the device's biometric hardware.
 */
@RunWith(RobolectricTestRunner.class)
public class InterfaceScreenTest {
    private final App app = App.getInstance();
    private ActivityController<SettingsActivity> controller;
    /**
     * Set by open; forceEnglishAppliesTheLocale looks it up again through shown after the activity
     * is recreated.
     */
    private InterfaceSettingsFragment screen;

    /**
     * Clears the test purchase and refreshes the app flags after every test, so a paid open in one
     * test does not leave the pro rows unlocked for the next.
     */
    @After
    public void unpay() {
        App.getBilling().setPurchasedForTest(false);
        app.refreshFlags();
    }

    /** Opens the screen; paid unlocks its pro rows, biometric 0 is enrolled hardware, 12 none. */
    private void open(boolean paid, int biometric) {
        App.getBilling().setPurchasedForTest(paid);
        // The flags are refreshed after the purchase changes and before the activity is built, so
        // the screen sees the new pro state when its rows are set up.
        app.refreshFlags();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(biometric == 0);
        // For 0 and 12 the authenticator type is 0; any other value, such as
        // BIOMETRIC_ERROR_NONE_ENROLLED, is passed through as the type while authentication stays
        // unavailable.
        biometrics.setAuthenticatorType(biometric == 0 || biometric == 12 ? 0 : biometric);
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The screen is opened by its class name, and idle lets the fragment transaction commit
        // before shown looks in the container.
        controller.get().openScreen("com.android.launcher3.InterfaceSettingsFragment");
        idle();
        screen = (InterfaceSettingsFragment) shown();
    }

    /**
     * Returns whatever fragment currently fills the settings container, so a test can see which
     * screen a click navigated to.
     */
    private Object shown() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Runs every task already queued on the main looper; posted work such as button handlers,
     * prompt callbacks and fragment commits is only seen after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Preference pref(String key) {
        return screen.findPreference(key);
    }

    private void click(String key) {
        pref(key).performClick();
        idle();
    }

    /**
     * Completes the biometric prompt currently showing with success, then drains the looper so the
     * screen's success callback has run.
     */
    private void authenticate() {
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
    }

    /**
     * The switch, the stored flag and the three dependent rows must all agree with on, while the
     * behaviour row is expected disabled in every state.
     */
    private void assertLockRows(boolean on) {
        assertEquals(on, ((SwitchPreference) pref("fingerprint_lock")).isChecked());
        assertEquals(on, App.getSharedPrefs().getBoolean("fingerprint_lock", false));
        assertEquals(on, pref("fingerprint_lock_fragment").isEnabled());
        assertEquals(on, pref("fingerprint_lock_timeout").isEnabled());
        assertEquals(on, pref("hide_locked_apps_on_recents").isEnabled());
        assertFalse(pref("fingerprint_lock_behavior").isEnabled());
    }

    @Test
    public void rowsOpenTheirScreens() {
        // Each row holds the key clicked on the Interface screen, the fragment class it must open,
        // and a key that must exist on that fragment, which shows the expected preferences were
        // inflated there.
        Object[][] rows = {
                {"desktop_fragment", ThemeSettingsFragment.class, "status_navigation_bars"},
                {"drawer_fragment", GestureSettingsFragment.class, "pref_lock_screen_mode"},
                {"dock_fragment", FingerprintSettingsFragment.class, "locked_app_set"},
                {"hidden_apps_fragment", HiddenAppsSettingsFragment.class, "hidden_app_set"},
        };
        for (Object[] row : rows) {
            // The screen is rebuilt for each row because the previous click has navigated away
            // from it.
            open(false, 12);
            click((String) row[0]);
            BasePreferenceFragment opened = (BasePreferenceFragment) shown();
            assertSame(row[1], opened.getClass());
            assertTrue(opened.findPreference((String) row[2]) != null);
        }

        // The recents entry is there only while the recents service is bound
        assertNull(pref("recents_fragment"));
        // The service is bound by calling onBind directly, and the screen opened afterwards then
        // shows the recents row.
        TouchInteractionService service = Robolectric.buildService(TouchInteractionService.class).create().get();
        service.onBind(new Intent());
        try {
            open(false, 12);
            click("recents_fragment");
            assertSame(RecentsSettingsFragment.class, shown().getClass());
        } finally {
            // Unbinding in finally keeps the bound state out of later tests even when an assertion
            // above fails.
            service.onUnbind(new Intent());
        }
    }

    /**
     * A MAIN plus LAUNCHER filter, so the fake icon-pack activity in
     * dashboardsSettingHidesAndShowsIconPackActivities also resolves as a launchable app.
     */
    private static IntentFilter launcherFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }

    @Test
    public void lockTurnsOnAfterWarningAndPromptAndOffAfterPrompt() {
        open(true, 0);
        assertLockRows(false);
        click("fingerprint_lock");
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.pref_biometrics_enable_warning),
                ((android.widget.TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // Turning the lock on asks for confirmation first; no prompt exists until the warning is
        // accepted.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the warning only starts the prompt; the flag and dependent rows stay off until
        // authentication succeeds.
        assertLockRows(false);
        authenticate();
        assertLockRows(true);

        // Turning off asks for the prompt only
        ShadowDialog.reset();
        click("fingerprint_lock");
        // ShadowDialog was reset just before, so a null latest dialog proves no warning is shown
        // on the way off.
        assertNull(ShadowDialog.getLatestDialog());
        authenticate();
        assertLockRows(false);
    }

    @Test
    public void promptErrorsToastAndLeaveTheLockOff() {
        open(true, 0);
        String[] errors = {app.getString(R.string.pref_biometrics_warning), "Sensor busy"};
        // Code 7 is expected to toast the app's own warning string, while code 1 toasts the error
        // text passed with it, "Sensor busy".
        int[] codes = {7, 1};
        for (int i = 0; i < codes.length; i++) {
            // The lock stays off after each failure, so every round starts again from the warning
            // dialog.
            click("fingerprint_lock");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(codes[i], "Sensor busy");
            idle();
            assertEquals(errors[i], ShadowToast.getTextOfLatestToast());
            assertLockRows(false);
        }
    }

    @Test
    public void noneEnrolledOpensEnrolment() {
        open(true, BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        assertEquals(app.getString(R.string.biometric_none_enrolled), pref("fingerprint_lock").getSummary().toString());
        click("fingerprint_lock");
        // Instead of a prompt, the click starts the system fingerprint enrolment screen and shows
        // a toast.
        Intent enrol = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_FINGERPRINT_ENROLL, enrol.getAction());
        assertEquals(app.getString(R.string.biometric_none_enroll), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertLockRows(false);
    }

    @Test
    public void withoutHardwareOrPurchaseTheLockStaysOff() {
        open(true, 12);
        assertFalse(pref("fingerprint_lock").isEnabled());

        // With hardware but unpaid, the click shows the pro dialog rather than the warning or the
        // prompt.
        open(false, 0);
        click("fingerprint_lock");
        assertEquals(app.getString(R.string.pro_title),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertLockRows(false);
    }

    @Test
    public void lockedScreenOpensAfterAuthentication() {
        // The lock is stored as on before the screen opens, so the locked Dock entry asks for
        // authentication first.
        App.getSharedPrefs().edit().putBoolean("fingerprint_lock", true).commit();
        open(true, 0);
        click("fingerprint_lock_fragment");
        // Until the prompt succeeds the Interface screen stays in the container.
        assertSame(InterfaceSettingsFragment.class, shown().getClass());
        authenticate();
        assertSame(DockSettingsFragment.class, shown().getClass());
    }

    @Test
    public void timeoutChangeClearsTheLockCaches() {
        open(false, 12);
        boolean[] relocked = {false};
        CountDownTimer timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                relocked[0] = true;
            }
        }.start();
        // An unlocked package and its running relock timer are put into the shared lock caches.
        App.lockCache.add("org.example.mail");
        App.lockTimers.add(timer);
        // callChangeListener runs the row's change listener with "60" without storing it and
        // returns whether the change was accepted.
        assertTrue(pref("fingerprint_lock_timeout").callChangeListener("60"));
        assertTrue(App.lockCache.isEmpty());
        assertTrue(App.lockTimers.isEmpty());
        // Two seconds passes the timer's one-second end, so relocked staying false shows the timer
        // was cancelled, not only dropped from the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(relocked[0]);
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void forceEnglishAppliesTheLocale() {
        open(false, 12);
        SettingsActivity before = controller.get();
        click("force_english_locale");
        assertTrue(App.getSharedPrefs().getBoolean("force_english_locale", false));
        assertEquals(Locale.ENGLISH, Locale.getDefault());
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().getLocales().get(0));
        // Applying the locale recreates the settings activity, so the controller now holds a new
        // instance.
        assertTrue(before != controller.get());

        // The new activity's screen is looked up before the second click turns English off and
        // French returns.
        screen = (InterfaceSettingsFragment) shown();
        click("force_english_locale");
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void storedForceEnglishAppliesAtStart() {
        // Each pass stores the flag and reruns the application's onCreate, then checks a freshly
        // built activity: true expects English, false the configured French.
        for (boolean english : new boolean[]{true, false}) {
            App.getSharedPrefs().edit().putBoolean("force_english_locale", english).commit();
            app.onCreate();
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            String language = english ? "en" : "fr";
            assertEquals(language, activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals(language, Locale.getDefault().getLanguage());
        }
    }

    @Test
    public void dashboardsRowIsProLocked() {
        open(false, 12);
        Preference dashboards = pref("pref_hidden_dashboards");
        // Only the RGB bits are compared, so alpha is ignored: 0x80AABBCC & 0xFFFFFF is 0xAABBCC.
        int disabled = app.getColor(R.color.disabled_pref_color) & 0xFFFFFF;
        for (CharSequence text : new CharSequence[]{dashboards.getTitle(), dashboards.getSummary()}) {
            assertEquals(disabled, ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class)[0]
                    .getForegroundColor() & 0xFFFFFF);
        }
        click("pref_hidden_dashboards");
        assertEquals(app.getString(R.string.pro_title), shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        // Once paid, the same click opens a list dialog, and picking its first item stores
        // "no_dashboards".
        open(true, 12);
        click("pref_hidden_dashboards");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals("no_dashboards", App.getSharedPrefs().getString("pref_hidden_dashboards", null));
    }

    @Test
    public void pageIndicatorModeEnablesTheStyleList() {
        App.getSharedPrefs().edit().putString("page_indicator_mode", "hidden").commit();
        open(false, 12);
        Preference style = pref("page_indicator_style");
        assertFalse(style.isEnabled());
        assertTrue(pref("page_indicator_mode").callChangeListener("line"));
        assertTrue(style.isEnabled());
        pref("page_indicator_mode").callChangeListener("hidden");
        assertFalse(style.isEnabled());
    }

    @Test
    public void dashboardsSettingHidesAndShowsIconPackActivities() {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName pack = new ComponentName("org.example.icons", "org.example.icons.Dashboard");
        // The fake activity answers both the icon-pack THEMES action and the launcher filter.
        packages.addActivityIfNotPresent(pack);
        packages.addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        packages.addIntentFilterForActivity(pack, launcherFilter());
        // IntroTest shows a finished intro stores this flag as false, so the launcher is set up as
        // after a completed first start.
        App.getSharedPrefs().edit().putBoolean("pref_first_start", false).commit();
        Robolectric.buildActivity(ProjektLauncher.class).setup();

        open(true, 12);
        // "no_dashboards" puts the dashboard's flattened component name into the hidden app set;
        // "all_dashboards" takes it out, leaving the set empty.
        assertTrue(pref("pref_hidden_dashboards").callChangeListener("no_dashboards"));
        Set<String> hidden = App.getSharedPrefs().getStringSet("hidden_app_set", Set.of());
        assertEquals(Set.of(pack.flattenToString()), hidden);
        pref("pref_hidden_dashboards").callChangeListener("all_dashboards");
        assertTrue(App.getSharedPrefs().getStringSet("hidden_app_set", Set.of()).isEmpty());
    }
}
