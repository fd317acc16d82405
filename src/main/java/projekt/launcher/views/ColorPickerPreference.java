package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.Preference;

import com.android.launcher3.PreferenceViewHolder;

import projekt.launcher.R;

public class ColorPickerPreference extends Preference {
    public int color;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The layout must contain colorPreview; there is no null check here.
        ImageView colorPreview = (ImageView) holder.findViewById(R.id.colorPreview);
        // Changing color shows only after the preference is bound again.
        colorPreview.setColorFilter(color);
    }
}
