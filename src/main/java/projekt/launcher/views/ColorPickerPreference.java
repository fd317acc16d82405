/*
 * A preference row that shows a colour swatch from the color_preview widget layout, tinted with
 * the public color field each time the row binds. Clicks go only to colorListener, and callers
 * change color and then call notifyColorChanged so the swatch is redrawn.
 */
package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

import projekt.launcher.R;

public class ColorPickerPreference extends Preference {
    /**
     * Applied as a colour filter on the preview; a new value shows only after the row is rebound.
     */
    public int color;
    /** Opens the colour picker for this row when it is clicked. */
    public OnPreferenceClickListener colorListener;

    public ColorPickerPreference(Context context) {
        super(context);
        // Each constructor sets this widget layout, so every row has a colorPreview view to tint.
        setWidgetLayoutResource(R.layout.color_preview);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.color_preview);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.color_preview);
    }

    @Override
    protected void onClick() {
        // super.onClick is not called, so with no listener set a click does nothing.
        if (colorListener != null) {
            colorListener.onPreferenceClick(this);
        }
    }

    public void setColorSummary(CharSequence summary) {
        setSummary(summary);
    }

    /** Binds the row again, so that the preview shows the new color. */
    public void notifyColorChanged() {
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Binding relies on the color_preview layout containing a view with id colorPreview.
        ImageView colorPreview = (ImageView) holder.findViewById(R.id.colorPreview);
        colorPreview.setColorFilter(color);
    }
}
