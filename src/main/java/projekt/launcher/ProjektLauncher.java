package projekt.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.AlertDialogs;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Hotseat;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherDialogClickListener;

import java.util.HashMap;

import projekt.launcher.activities.IntroActivity;
import projekt.launcher.activities.SettingsActivity;

/**
 * The home activity. While it exists it is the launcher that LauncherAppState hands out. The first
 * start (pref_first_start unset) goes to the intro instead, which opens the home when it ends.
 */
public class ProjektLauncher extends AppCompatActivity {
    /**
     * Preference keys the launcher has taken over for itself; settings search leaves them out.
     */
    public final HashMap<String, Object> prefKeys = new HashMap<>();
    public View rootView;
    /** The dock, under the all-apps scrim. */
    public Hotseat hotseat;
    private DeviceProfile deviceProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.getSharedPrefs().getBoolean("pref_first_start", true)) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }
        LauncherAppState.INSTANCE.launcher = this;
        deviceProfile = LauncherAppState.INSTANCE.idp.getDeviceProfile(this);
        setContentView(R.layout.launcher);
        rootView = findViewById(R.id.launcher_root);
        hotseat = findViewById(R.id.hotseat);
        rootView.setOnLongClickListener(v -> showHomeOptions());
        findViewById(R.id.settings_button).setOnClickListener(v -> openSettings());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (LauncherAppState.INSTANCE.launcher == this) {
            LauncherAppState.INSTANCE.launcher = null;
        }
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    /**
     * The long-press menu of the home screen.
     */
    public boolean showHomeOptions() {
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(this);
        builder.setTitle(R.string.home_options_title);
        builder.setMessage(R.string.home_options_message);
        LauncherDialogClickListener listener = new LauncherDialogClickListener(this);
        builder.setPositiveButton(R.string.home_options_settings, listener);
        builder.setNegativeButton(android.R.string.cancel, listener);
        builder.show();
        return true;
    }

    public void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            openSettings();
        }
    }

    public void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }
}
