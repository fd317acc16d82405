/*
 * Inflates the debugging preferences and, when the restart preference is clicked, asks for
 * confirmation in a dialog. onConfirmClick handles the dialog's buttons: it always closes the
 * dialog and restarts only on OK.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.os.Bundle;

import projekt.launcher.R;

/**
 * Debugging: restarting the launcher, after a confirmation.
 */
public class DebuggingFragment extends BasePreferenceFragment {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.debugging_preferences, rootKey);
        findPreference("pref_restart_launcher").setOnPreferenceClickListener(preference -> {
            // One listener, built from the app-state singleton, serves both buttons.
            RestartConfirmClickListener listener = new RestartConfirmClickListener(LauncherAppState.INSTANCE);
            new AlertDialogs.AlertDialogBuilder(requireContext())
                    .setMessage(R.string.debugging_restart_confirm)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .show();
            // Returning true reports the click as handled.
            return true;
        });
    }

    /**
     * OK restarts the launcher's process; cancel only closes the dialog.
     */
    public static void onConfirmClick(LauncherAppState appState, DialogInterface dialog, int which) {
        // Dismissal comes before the button check, so every button closes the dialog.
        dialog.dismiss();
        // Any other button, such as cancel, only dismisses.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Utilities.restartLauncher(appState.context);
        }
    }
}
