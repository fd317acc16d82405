package projekt.launcher;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.billing.Billing;

/**
 * The application: one instance per process, holding the launcher's preferences, the billing
 * client and the app-lock state shared by the screens.
 */
public class App extends Application {
    private static App instance;

    /**
     * Packages unlocked by the app lock until their timeout runs out.
     */
    public static final Set<String> lockCache = new HashSet<>();
    /**
     * Timers that lock the unlocked packages again.
     */
    public static final List<CountDownTimer> lockTimers = new ArrayList<>();

    /**
     * The unlock flags, equal to Utilities.getFlagsMask() once the purchase is made, else 0.
     */
    public int flags;
    /**
     * The accessibility service while it is connected, else null.
     */
    public AccessibilityService accessibilityService;

    private LauncherPreferences launcherPrefs;
    private Billing billing;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        launcherPrefs = new LauncherPreferences(this);
        Utilities.applyStoredLocale(this);
        LauncherAppState.INSTANCE = new LauncherAppState(this);
        billing = new Billing();
        refreshFlags();
    }

    /**
     * Takes the unlock flags from the billing state.
     */
    public void refreshFlags() {
        flags = billing.isPurchased() ? Utilities.getFlagsMask() : 0;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * The launcher's preferences file, "projekt.launcher_preferences".
     */
    public static SharedPreferences getSharedPrefs() {
        return instance.launcherPrefs.prefs;
    }

    public static LauncherPreferences getLauncherPrefs() {
        return instance.launcherPrefs;
    }

    public static Billing getBilling() {
        return instance.billing;
    }

    public void setDrawerTabs(String value) {
        launcherPrefs.setDrawerTabs(value);
    }

    public void setDrawerFolders(String value) {
        launcherPrefs.setDrawerFolders(value);
    }
}
