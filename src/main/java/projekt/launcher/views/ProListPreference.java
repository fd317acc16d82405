package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * A list preference of the pro version: its choices open only once Utilities.tintPreference has
 * found it unlocked.
 */
public class ProListPreference extends ListPreference {
    public boolean unlocked;

    public ProListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        if (unlocked) {
            super.onClick();
        }
    }
}
