package com.android.launcher3;

import androidx.preference.Preference;

/**
 * Captures a preference and its new summary so the update can run later on whatever thread
 * executes it.
 */
public final class PreferenceSummaryRunnable implements Runnable {
    public final Preference preference;
    public final String summary;

    /**
     * Constructor, which combines a preference and a summary for {@link #run} to pick up
     * @param preference the preference to update
     * @param summary new summary
     */
    public PreferenceSummaryRunnable(Preference preference, String summary) {
        this.preference = preference;
        this.summary = summary;
    }

    @Override
    public final void run() {
        // The summary goes through SmartspaceSettingsFragment.applySummary rather than being set
        // on the preference directly.
        SmartspaceSettingsFragment.applySummary(preference, summary);
    }
}
