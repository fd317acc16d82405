/*
 * A preference row whose widget frame is shown or hidden by the public widgetVisible flag; callers
 * set the flag and then call notifyWidgetChanged, which rebinds the row so onBindViewHolder
 * applies it.
 */
package projekt.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

public class ButtonPreference extends Preference {
    /**
     * Defaults to false, so the widget frame stays hidden until a caller sets the flag and
     * rebinds.
     */
    public boolean widgetVisible = false;

    public ButtonPreference(Context context) {
        super(context);
    }

    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Binds the row again, so that a changed widgetVisible shows. */
    public void notifyWidgetChanged() {
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ViewGroup widgetFrame = (ViewGroup) holder.findViewById(android.R.id.widget_frame);
        // Layouts without a widget_frame are left alone instead of failing.
        if (widgetFrame != null) {
            // GONE rather than INVISIBLE, so a hidden frame takes no room in the row.
            widgetFrame.setVisibility(widgetVisible ? View.VISIBLE : View.GONE);
        }
    }
}
