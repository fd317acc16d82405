/*
 * Builds the gestures screen from XML and gives the list preference of each key in GESTURE_KEYS a
 * GesturesChangeListener built with this fragment. Any new value other than launch_app is accepted
 * as it is. For launch_app the change is refused and a dialog lists the launcher activities
 * through a GestureAppChooser instead. That dialog's click listener is built with the same chooser
 * and preference as onChooserDialogClick takes, and that method stores the tapped app's flattened
 * component name before setting the value to launch_app itself.
 */
package projekt.launcher.fragments.behaviour;

import android.content.DialogInterface;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.android.launcher3.AlertDialogs;
import com.android.launcher3.BasePreferenceFragment;
import com.android.launcher3.GestureAppChooser;
import com.android.launcher3.GesturesChangeListener;
import com.android.launcher3.GesturesDialogClickListener;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.Utilities;

import projekt.launcher.R;

/**
 * Gestures: what a swipe or a double tap on the home screen does. "Launch an app" first asks
 * which app; its component is stored under the gesture's key + "_app".
 */
public class GesturesFragment extends BasePreferenceFragment {
    public static final String[] GESTURE_KEYS = {
            "pref_swipe_up_action", "pref_swipe_down_action", "pref_double_tap_action"};

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.gestures_preferences, rootKey);
        // Every key must exist in gestures_preferences; findPreference would return null and the
        // next line would throw.
        for (String key : GESTURE_KEYS) {
            ListPreference gesture = findPreference(key);
            gesture.setOnPreferenceChangeListener(new GesturesChangeListener(this, gesture));
        }
    }

    /**
     * Keeps any action at once except "launch_app", which is set only once an app is picked.
     */
    public boolean handlePreferenceChange(ListPreference listPreference, Preference preference,
                                          Object newValue) {
        if (!"launch_app".equals(newValue)) {
            return true;
        }
        GestureAppChooser chooser = new GestureAppChooser(requireContext(),
                Utilities.getLauncherActivities(requireContext()), listPreference.getKey() + "_app");
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(requireContext())
                .setTitle(preference.getTitle());
        builder.params.mAdapter = chooser;
        builder.params.mOnClickListener = new GesturesDialogClickListener(this, chooser, listPreference);
        builder.show();
        // Refusing keeps the old action stored, so cancelling the dialog leaves the gesture as it
        // was.
        return false;
    }

    public void onChooserDialogClick(GestureAppChooser chooser, ListPreference preference,
                                     DialogInterface dialog, int which) {
        // which is the tapped row, used directly as an index into chooser.apps, so the adapter
        // rows must be in the same order as that list.
        LauncherActivityInfo app = chooser.apps.get(which);
        LauncherPreferences.getPreferences(requireContext()).edit()
                .putString(chooser.prefKey, app.getComponentName().flattenToString())
                .commit();
        // setValue does not go through the change listener, so this stores launch_app without
        // reopening the chooser.
        preference.setValue("launch_app");
    }
}
