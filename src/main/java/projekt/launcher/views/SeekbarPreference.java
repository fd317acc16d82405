package projekt.launcher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import projekt.launcher.R;

/**
 * An int setting on a seek bar between android:min and android:max, shown with its value. The
 * bar shows progress when the row is bound; a value the user sets is stored under the key once
 * the change listener accepts it.
 */
public class SeekbarPreference extends Preference {
    public int progress;
    public final int min;
    public final int max;

    public SeekbarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.seekbar_preference);
        // Sorted by attribute id, as obtainStyledAttributes needs
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.max, android.R.attr.min});
        max = a.getInt(0, 100);
        min = a.getInt(1, 0);
        a.recycle();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, min);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        progress = getPersistedInt(defaultValue instanceof Integer ? (Integer) defaultValue : min);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        SeekBar seekBar = (SeekBar) holder.findViewById(R.id.seekbar);
        TextView value = (TextView) holder.findViewById(R.id.seekbar_value);
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(max - min);
        seekBar.setProgress(progress - min);
        seekBar.setEnabled(isEnabled());
        value.setText(String.valueOf(progress));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                value.setText(String.valueOf(min + position));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                setProgress(min + bar.getProgress());
            }
        });
    }

    /**
     * Stores the value when the change listener accepts it; a refused value puts the bar back.
     */
    public void setProgress(int value) {
        if (value != progress && callChangeListener(value)) {
            progress = value;
            persistInt(value);
        }
        notifyChanged();
    }
}
