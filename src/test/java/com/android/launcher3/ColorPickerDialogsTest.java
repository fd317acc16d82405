/*
 * Checks that the colour picker sends a chosen preset back to the open fragment named by the first
 * part of its dialog tag, and that a tag naming no open fragment leaves that fragment uncalled.
 * Opener stands in for a settings screen and records the tag and colour it receives. findPalette
 * searches the dialog's view tree depth-first for the first GridLayout, whose children the test
 * clicks as the preset swatches.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogsTest {

    /** An opener that keeps what the picker returns. */
    public static class Opener extends Fragment implements ColorPickerDialogs.ColorPickerDialogListener {
        String tag;
        Integer color;

        @Override
        public void onColorSelected(String dialogTag, int picked) {
            tag = dialogTag;
            color = picked;
        }
    }

    /**
     * Returns null when the subtree holds no GridLayout.
     */
    static GridLayout findPalette(View view) {
        if (view instanceof GridLayout) {
            return (GridLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridLayout found = findPalette(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedPresetGoesBackToTheOpenerNamedByTheTag() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Opener opener = new Opener();
        SettingsActivity.showFragment(activity, opener, false);
        // Runs the fragment transaction, so Opener is attached before a picker looks for it.
        shadowOf(Looper.getMainLooper()).idle();

        ColorPickerDialogs.ColorPickerDialogBuilder builder =
                new ColorPickerDialogs.ColorPickerDialogBuilder(activity, R.string.settings_home_colors);
        // The alpha byte is 0x80 so the opaque result checked below shows alpha being dropped.
        builder.initialColor = 0x80123456;
        builder.presetColors = new int[]{Color.RED, Color.GREEN};
        builder.dialogTag = "Opener|scrim";
        ColorPickerDialogs.ColorPickerDialog picker = builder.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Without alpha the colour is opaque
        assertEquals(0xFF123456, picker.color);

        AlertDialog dialog = (AlertDialog) picker.getDialog();
        GridLayout palette = findPalette(dialog.getWindow().getDecorView());
        // One child per preset colour, in the order of presetColors.
        assertEquals(2, palette.getChildCount());
        // Child 1 is the second preset, GREEN.
        palette.getChildAt(1).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any posted delivery run before the opener's fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Opener|scrim", opener.tag);
        assertEquals(Integer.valueOf(Color.GREEN), opener.color);

        // A tag naming no open screen reaches no one
        builder.dialogTag = "Elsewhere|scrim";
        ColorPickerDialogs.ColorPickerDialog secondPicker = builder.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // requireDialog throws if the picker has no dialog, unlike getDialog above.
        AlertDialog second = (AlertDialog) secondPicker.requireDialog();
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is still the first one, so the second confirm never reached Opener.
        assertEquals("Opener|scrim", opener.tag);
    }
}
