package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;

/**
 * A seekbar row whose bar is always shown with its value. A screen may seed the shown value
 * through opacity; a negative opacity leaves the stored value.
 */
public class SeekbarExpandedPreference extends SeekBarPreference {
    public int opacity = -1;

    public SeekbarExpandedPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSeekBarValue(true);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        if (opacity >= 0 && opacity != getValue()) {
            setValue(opacity);
        }
        super.onBindViewHolder(holder);
    }

    /**
     * A value the user moves to becomes the shown one.
     */
    @Override
    public boolean callChangeListener(Object newValue) {
        boolean accepted = super.callChangeListener(newValue);
        if (accepted) {
            opacity = (Integer) newValue;
        }
        return accepted;
    }
}
