/*
 * Builds the interface settings screen from an XML resource, wires its rows to open sub-screens,
 * and runs the biometric app-lock switch together with the rows that depend on it. The lock
 * switch's change listeners return false, so its checked state changes only through setChecked.
 * For the lock switch, that happens only after a warning dialog and a successful biometric prompt
 * run through authenticateThen. updateFingerprintPreferences chooses the switch's listener and
 * which dependent rows are enabled, based on BiometricManager's answer. It runs at creation, when
 * a toggle finds biometrics unavailable, and from refreshFingerprintPreferences. Changing the lock
 * timeout clears the lock cache and the timers that App holds statically.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import com.android.quickstep.TouchInteractionService;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

public class InterfaceSettingsFragment extends BasePreferenceFragment {

    /**
     * Each key goes through Utilities.tintPreference at the end of
     * onCreatePreferences, so each must name a preference in interface_preferences.
     */
    public static final String[] hiddenPreferenceKeys = {
            "fingerprint_lock",
            "pref_hidden_dashboards"
    };

    /**
     * True from the first refresh of the biometric rows on resume.
     */
    public boolean refreshingFingerprint;

    /**
     * Each open helper pushes a new sub-screen through SettingsActivity.showFragment and returns
     * false, so the click listener does not report the click as handled.
     */
    public static boolean openFingerprintFragment(SettingsActivity activity,
            Preference preference) {
        SettingsActivity.showFragment(activity, new FingerprintSettingsFragment(), false);
        return false;
    }

    public static boolean openThemeFragment(SettingsActivity activity,
            Preference preference) {
        SettingsActivity.showFragment(activity, new ThemeSettingsFragment(), false);
        return false;
    }

    public static boolean openGestureFragment(SettingsActivity activity,
            Preference preference) {
        SettingsActivity.showFragment(activity, new GestureSettingsFragment(), false);
        return false;
    }

    public static boolean openHiddenAppsFragment(SettingsActivity activity,
                                               Preference preference) {
        SettingsActivity.showFragment(activity, new HiddenAppsSettingsFragment(), false);
        return false;
    }

    public static boolean openRecentsFragment(SettingsActivity activity,
                                               Preference preference) {
        SettingsActivity.showFragment(activity, new RecentsSettingsFragment(), false);
        return false;
    }

    /**
     * Returns nothing because it is run from the authentication success callback, not used
     * directly as a listener.
     */
    public static void openDockFragment(SettingsActivity activity) {
        SettingsActivity.showFragment(activity, new DockSettingsFragment(), false);
    }

    /**
     * Runs only after a successful prompt when the switch is being turned off; setChecked(false)
     * here is what stores the off state, because the toggle listener itself always returns false.
     */
    public static void disableLockPreferences(Preference lockFragmentPref,
            Preference lockTimeoutPref, Preference lockBehaviorPref, Preference hideOnRecentsPref,
            SwitchPreference biometricsSetting) {
        lockFragmentPref.setEnabled(false);
        lockTimeoutPref.setEnabled(false);
        lockBehaviorPref.setEnabled(false);
        hideOnRecentsPref.setEnabled(false);
        biometricsSetting.setChecked(false);
    }

    /**
     * lockBehaviorPref gets false here too, as in every other path, so the switch never enables it.
     */
    public static void enableLockPreferences(Preference lockFragmentPref,
            Preference lockTimeoutPref, Preference lockBehaviorPref, Preference hideOnRecentsPref,
            SwitchPreference biometricsSetting) {
        lockFragmentPref.setEnabled(true);
        lockTimeoutPref.setEnabled(true);
        lockBehaviorPref.setEnabled(false);
        hideOnRecentsPref.setEnabled(true);
        biometricsSetting.setChecked(true);
    }

    /**
     * Cancelling the warning leaves the switch unchecked, since the toggle listener already
     * returned false and enableLockPreferences never runs.
     */
    public static void onCancelClicked(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    /**
     * Cancels each non-null timer before clearing the list, so no timer keeps running after the
     * list drops it; returning true lets the new timeout value be saved.
     */
    public static boolean clearCachesOnChange(Preference preference, Object newValue) {
        App.lockCache.clear();
        for (CountDownTimer timer : App.lockTimers) {
            if (timer != null) {
                timer.cancel();
            }
        }
        App.lockTimers.clear();
        return true;
    }

    /**
     * setChecked stores the new value before applyLocale runs, and returning false keeps the
     * framework from setting the same value a second time.
     */
    public static boolean onForceEnglishLocaleChanged(SwitchPreference forceEnglish,
            SettingsActivity activity, Preference preference, Object newValue) {
        forceEnglish.setChecked((Boolean) newValue);
        Utilities.applyLocale(activity);
        return false;
    }

    /**
     * The style list is editable only while the mode is not "hidden"; a null or any other value
     * enables it, and onCreatePreferences applies the same rule to the stored mode.
     */
    public static boolean onPageIndicatorModeChanged(ListPreference style, Preference preference, Object newValue) {
        style.setEnabled(!"hidden".equals(newValue));
        return true;
    }

    /**
     * Returns false in every branch, so the tap itself never flips the switch. Turning on goes
     * through the warning dialog, then OK, then a biometric prompt, then enableLockPreferences.
     * Turning off goes through a prompt, then disableLockPreferences. If biometrics are no longer
     * available, the rows are recomputed instead.
     */
    public boolean onFingerprintLockToggled(Preference lockFragmentPref,
            Preference lockTimeoutPref, Preference lockBehaviorPref, Preference hideOnRecentsPref,
            SwitchPreference biometricsSetting,
            Preference preference,
            Object newValue) {
        boolean biometricsAvailable = LockedApps.checkFingerprint(requireContext());

        if (biometricsAvailable) {
            final boolean isTurningOn = (boolean) newValue;
            if (isTurningOn) {
                // Warn before turning on the biometric lock
                AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(requireContext());
                builder.params.mCancelable = false;
                builder.setTitle(R.string.pref_biometrics);
                builder.setMessage(R.string.pref_biometrics_enable_warning);
                builder.setNegativeButton(android.R.string.cancel, InterfaceSettingsFragment::onCancelClicked);
                builder.setPositiveButton(android.R.string.ok,
                        (dialog, which) -> onConfirmEnableLock(
                                lockFragmentPref, lockTimeoutPref, lockBehaviorPref,
                                hideOnRecentsPref, biometricsSetting,
                                dialog, which));
                builder.show();
            } else {
                authenticateThen(() -> disableLockPreferences(
                        lockFragmentPref, lockTimeoutPref, lockBehaviorPref,
                        hideOnRecentsPref, biometricsSetting));
            }
        } else {
            updateFingerprintPreferences(biometricsSetting, lockFragmentPref,
                    lockTimeoutPref, lockBehaviorPref, hideOnRecentsPref);
        }

        return false;
    }

    /**
     * Called at creation, from the toggle when biometrics are unavailable, and from
     * refreshFingerprintPreferences. Neither branch below enables the switch unless none are
     * enrolled, so otherwise it keeps the enabled state onCreatePreferences gave it.
     */
    public final void updateFingerprintPreferences(SwitchPreference biometricsSetting,
                                              Preference lockFragmentPref,
                                              Preference lockTimeoutPref,
                                              Preference lockBehaviorPref,
                                              Preference hideOnRecentsPref) {
        lockFragmentPref.setEnabled(false);
        lockTimeoutPref.setEnabled(false);
        lockBehaviorPref.setEnabled(false);
        hideOnRecentsPref.setEnabled(false);

        // BIOMETRIC_WEAK accepts any biometric class; only the none-enrolled result gets the
        // enroll listener, while success and every other error code fall to default and get the
        // lock toggle listener.
        switch (BiometricManager.from(requireContext())
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                biometricsSetting.setSummary(getString(R.string.biometric_none_enrolled));
                biometricsSetting.setEnabled(true);
                // Unchecked here, so fingerprintEnabled below comes out false and the dependent
                // rows all end disabled.
                biometricsSetting.setChecked(false);
                biometricsSetting.setOnPreferenceChangeListener((p, newValue) -> onEnrollFingerprintClicked(p, newValue));
                break;
            default:
                biometricsSetting.setSummary(getString(R.string.pref_biometrics_summary));
                biometricsSetting.setOnPreferenceChangeListener((p, newValue) ->
                        onFingerprintLockToggled(lockFragmentPref, lockTimeoutPref, lockBehaviorPref,
                                hideOnRecentsPref, biometricsSetting, p, newValue));
                break;
        }

        // Enable or disable fingerprint preferences based on whether fingerprint unlock is enabled
        boolean fingerprintEnabled = biometricsSetting.isEnabled() && biometricsSetting.isChecked();
        // Example: switch enabled and checked gives true, so the lock fragment, timeout and
        // hide-on-recents rows are enabled; switch disabled because onCreatePreferences found no
        // biometric support gives false even if it was checked.
        lockFragmentPref.setEnabled(fingerprintEnabled);
        lockTimeoutPref.setEnabled(fingerprintEnabled);
        lockBehaviorPref.setEnabled(false);
        hideOnRecentsPref.setEnabled(fingerprintEnabled);
    }

    /**
     * Looks the rows up by key again and reruns updateFingerprintPreferences, so a change in
     * enrolled biometrics since creation is reflected in the switch's summary and listener.
     */
    @Override
    public void refreshFingerprintPreferences() {
        refreshingFingerprint = true;
        SwitchPreference fingerprintSetting = (SwitchPreference) findPreference("fingerprint_lock");
        updateFingerprintPreferences(fingerprintSetting,
                findPreference("fingerprint_lock_fragment"),
                findPreference("fingerprint_lock_timeout"),
                findPreference("fingerprint_lock_behavior"),
                findPreference("hide_locked_apps_on_recents"));
        // The refresh installs the switch's own listener again, so the pro check is applied again
        Utilities.tintPreference(getActivity(), fingerprintSetting,
                App.getInstance().flags == Utilities.getFlagsMask());
    }

    /**
     * Handler for the dialog's OK button; a successful biometric prompt is still needed before the
     * rows are enabled and the switch is checked.
     */
    public void onConfirmEnableLock(Preference lockFragmentPref,
                                    Preference lockTimeoutPref,
                                    Preference lockBehaviorPref,
                                    Preference hideOnRecentsPref,
                                    SwitchPreference biometricsSetting,
                                    DialogInterface dialogInterface, int which) {
        authenticateThen(() -> enableLockPreferences(lockFragmentPref, lockTimeoutPref,
                lockBehaviorPref, hideOnRecentsPref, biometricsSetting));
    }

    /**
     * Returning true lets the list preference store the chosen value after the dashboard setting
     * has been applied.
     */
    public boolean onDashboardsChanged(Preference preference, Object selection) {
        Utilities.applyDashboardSetting(requireContext(), (String) selection);
        return true;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        SettingsActivity activity = (SettingsActivity) getActivity();

        // Load preferences
        addPreferencesFromResource(R.xml.interface_preferences);

        PreferenceGroup launcherSection =
                (PreferenceCategory) findPreference("pages_subsection_launcher");
        PreferenceCategory biometrics = findPreference("pages_subsection_biometrics");

        // Hide the add-icon-to-home option unless running O+
        if (!Utilities.isAtLeastO) {
            launcherSection.removePreference(findPreference("pref_add_icon_to_home"));
        }

        findPreference("desktop_fragment").setOnPreferenceClickListener(p ->
                InterfaceSettingsFragment.openThemeFragment(activity, p));
        findPreference("drawer_fragment").setOnPreferenceClickListener(p ->
                InterfaceSettingsFragment.openGestureFragment(activity, p));
        findPreference("dock_fragment").setOnPreferenceClickListener(p ->
                InterfaceSettingsFragment.openFingerprintFragment(activity, p));

        Preference recentFragment = findPreference("recents_fragment");
        // Stored in the static SettingsGroups.recentsGroup before the recents row may be removed
        // from it.
        SettingsGroups.recentsGroup = launcherSection;
        // The recents row is kept and wired only while TouchInteractionService reports a
        // connection; otherwise it is removed for the life of this screen.
        if (TouchInteractionService.isConnected()) {
            recentFragment.setOnPreferenceClickListener(p ->
                    InterfaceSettingsFragment.openRecentsFragment(activity, p));
        } else {
            SettingsGroups.recentsGroup.removePreference(recentFragment);
        }

        findPreference("hidden_apps_fragment").setOnPreferenceClickListener(p ->
                InterfaceSettingsFragment.openHiddenAppsFragment(activity, p));

        ListPreference dashPreference = findPreference("pref_hidden_dashboards");
        dashPreference.setOnPreferenceChangeListener((preference, newValue) -> onDashboardsChanged(preference, newValue));

        Preference providerPreference = findPreference("pages_promise_app");

        // Always disable this option
        providerPreference.setEnabled(false);

        // Page indicator preferences
        ListPreference pageIndicatorStyle = findPreference("page_indicator_style");
        ListPreference pageIndicatorMode = findPreference("page_indicator_mode");

        pageIndicatorMode.setOnPreferenceChangeListener((p, v) -> onPageIndicatorModeChanged(pageIndicatorStyle, p, v));
        // Seeds the style row's state from the stored mode, because the listener above fires only
        // on later changes.
        pageIndicatorStyle.setEnabled(!"hidden".equals(pageIndicatorMode.getValue()));

        // Biometric lock preferences
        boolean biometricsSupported = LockedApps.checkFingerprint(requireContext());
        Preference lockFragmentPref = findPreference("fingerprint_lock_fragment");
        Preference lockTimeoutPref = findPreference("fingerprint_lock_timeout");
        Preference lockBehaviorPref = findPreference("fingerprint_lock_behavior");
        Preference hideOnRecentsPref = findPreference("hide_locked_apps_on_recents");
        SwitchPreference fingerprintSetting = findPreference("fingerprint_lock");
        // Must run before updateFingerprintPreferences, which reads isEnabled to decide the
        // dependent rows; without biometric support they all start disabled.
        fingerprintSetting.setEnabled(biometricsSupported);
        lockTimeoutPref.setOnPreferenceChangeListener(InterfaceSettingsFragment::clearCachesOnChange);
        updateFingerprintPreferences(fingerprintSetting, lockFragmentPref,
                lockTimeoutPref, lockBehaviorPref, hideOnRecentsPref);
        // Opens the sub-screen only after a successful prompt; when checkFingerprint fails, the
        // click does nothing.
        lockFragmentPref.setOnPreferenceClickListener(p -> InterfaceSettingsFragment.this.onAuthenticateAndOpen(activity, p));

        SwitchPreference forceEnglish = findPreference("force_english_locale");
        forceEnglish.setOnPreferenceChangeListener((p, newValue) ->
                onForceEnglishLocaleChanged(forceEnglish, activity, p, newValue));

        // Disable preferences which have been hidden
        for (final String key : hiddenPreferenceKeys) {
            // Each key is looked up and tinted according to whether the app flags equal the full
            // flags mask, the same check refreshFingerprintPreferences repeats for the lock
            // switch.
            final Preference preference = findPreference(key);
            int flagsMask = Utilities.getFlagsMask();
            int flags = App.getInstance().flags;
            Utilities.tintPreference(
                    getActivity(),
                    preference,
                    flags == flagsMask);
        }
    }

    /**
     * Returns false whether or not a prompt is shown; the sub-screen opens later, from the success
     * callback.
     */
    public boolean onAuthenticateAndOpen(SettingsActivity activity, Preference preference) {
        if (LockedApps.checkFingerprint(requireContext())) {
            authenticateThen(() -> InterfaceSettingsFragment.openDockFragment(activity));
        }
        return false;
    }

    /**
     * API 28 and above open fingerprint enrollment, while older versions open the security
     * settings. Returning false keeps the switch unchecked until a later update sees an enrolled
     * biometric.
     */
    public boolean onEnrollFingerprintClicked(Preference preference, Object newValue) {
        Context context = requireContext();
        final Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            intent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
        else
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Toast.makeText(requireContext(), R.string.biometric_none_enroll, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * onSuccess runs only from onAuthenticationSucceeded. Errors show a toast and never run it.
     */
    public final void authenticateThen(Runnable onSuccess) {
        // The main executor runs every callback on the main thread, so toasts and onSuccess can
        // touch the preferences directly.
        var executor = ContextCompat.getMainExecutor(requireContext());
        var authCallback = new BiometricPrompt.AuthenticationCallback() {
            // A tap on the negative button or a system cancel also arrives here with its own code
            // and shows errString.
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Temporary and permanent lockouts get their own message
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT
                        || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                    Toast.makeText(requireContext(), R.string.pref_biometrics_warning, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(requireContext(), errString, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                onSuccess.run();
            }
        };
        var prompt = new BiometricPrompt(getActivity(), executor, authCallback);
        var builder = new BiometricPrompt.PromptInfo.Builder();
        builder.setTitle(getString(R.string.biometric_title_settings));
        builder.setSubtitle(getString(R.string.biometric_title_settings_subtitle));
        // BiometricPrompt requires negative button text when device credentials are not allowed,
        // and build() throws without it.
        builder.setNegativeButtonText(getString(android.R.string.cancel));
        prompt.authenticate(builder.build());
    }
}
