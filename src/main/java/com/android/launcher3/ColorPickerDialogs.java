/*
 * The builder packs its options into an arguments bundle and shows a ColorPickerDialog under
 * dialogTag. The dialog builds its whole layout in code from those arguments. It keeps one current
 * colour that every swatch tap and slider drag updates through setColor, saves that colour across
 * recreation, and hands it to the listener found from its tag when OK is pressed. Cancel and
 * dismissal deliver nothing.
 */
package com.android.launcher3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Locale;

import projekt.launcher.R;

/**
 * A colour picker dialog: a palette of presets and ARGB sliders (alpha only when asked for). The
 * picked colour goes back to the opener by the dialog tag: a tag "Owner|key" reaches the shown
 * fragment whose class, or a class it extends, is named Owner (or else the activity) when it
 * implements ColorPickerDialogListener.
 */
public final class ColorPickerDialogs {
    private ColorPickerDialogs() {
    }

    /** The default palette (Material 500 shades). */
    public static final int[] MATERIAL_COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E,
            0xFF607D8B, 0xFF000000, 0xFFFFFFFF,
    };

    public interface ColorPickerDialogListener {
        /**
         * dialogTag is the full tag the dialog was shown with, so one owner can tell its pickers
         * apart by the text after the bar.
         */
        void onColorSelected(String dialogTag, int color);
    }

    public static class ColorPickerDialogBuilder {
        public final Context context;
        public int titleResId;
        public int initialColor = Color.BLACK;
        public boolean showAlpha;
        public boolean showPreview = true;
        /** Opens on the palette; false opens on the sliders. */
        public boolean showPresets = true;
        /** Offers the sliders at all; false leaves the palette alone. */
        public boolean showWheel = true;
        public int presetButtonTextRes = R.string.preset_button_material_colors;
        /** A palette that replaces presets, such as the wallpaper's colours. */
        public int[] presetColors;
        public int[] presets = MATERIAL_COLORS;
        /**
         * The fragment tag of the dialog. Its part before the bar chooses the listener, and a null
         * or unmatched tag leaves the activity as the only possible receiver.
         */
        public String dialogTag;

        public ColorPickerDialogBuilder(Context context, int titleResId) {
            this.context = context;
            this.titleResId = titleResId;
        }

        public ColorPickerDialog show(FragmentActivity activity) {
            Bundle args = new Bundle();
            args.putInt("title", titleResId);
            args.putInt("color", initialColor);
            args.putBoolean("alpha", showAlpha);
            args.putBoolean("preview", showPreview);
            args.putBoolean("presets", showPresets);
            args.putBoolean("wheel", showWheel);
            args.putInt("preset_button", presetButtonTextRes);
            // presetColors wins over presets, and when both are null the Material palette is used,
            // so the dialog always receives a non-null array.
            int[] palette = presetColors != null ? presetColors : presets;
            args.putIntArray("palette", palette != null ? palette : MATERIAL_COLORS);
            ColorPickerDialog dialog = new ColorPickerDialog();
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), dialogTag);
            return dialog;
        }
    }

    public static class ColorPickerDialog extends AppCompatDialogFragment {
        public int color;
        private boolean onPalette;
        private View preview;
        private TextView hex;
        private GridLayout palette;
        private LinearLayout sliders;
        private final SeekBar[] bars = new SeekBar[4];

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            // A saved colour wins over the initial one, so a recreated dialog keeps the user's
            // pick. Without alpha the top byte is forced on, for example 0x00336699 becomes
            // 0xFF336699.
            color = savedInstanceState != null ? savedInstanceState.getInt("color") : args.getInt("color");
            if (!args.getBoolean("alpha")) {
                color |= 0xFF000000;
            }
            boolean wheel = args.getBoolean("wheel");
            int[] colors = args.getIntArray("palette");
            // The dialog opens on the palette when presets are asked for or the sliders are not
            // offered, but never on an empty palette. With wheel false and an empty palette, the
            // sliders page shows even though the builder asked for the palette alone.
            onPalette = colors.length > 0 && (args.getBoolean("presets") || !wheel);

            Context context = requireContext();
            // 16 dp is the unit for every size: the preview is 48 by 32 dp and each swatch is 32
            // dp with 4 dp margins.
            int pad = Utilities.dpToPxRounded(16, context.getResources().getDisplayMetrics());
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(pad, pad, pad, 0);

            LinearLayout header = new LinearLayout(context);
            header.setGravity(Gravity.CENTER_VERTICAL);
            preview = new View(context);
            header.addView(preview, new LinearLayout.LayoutParams(pad * 3, pad * 2));
            hex = new TextView(context);
            hex.setPadding(pad, 0, 0, 0);
            header.addView(hex);
            header.setVisibility(args.getBoolean("preview") ? View.VISIBLE : View.GONE);
            content.addView(header);

            palette = new GridLayout(context);
            palette.setColumnCount(6);
            for (int preset : colors) {
                View swatch = new View(context);
                swatch.setBackground(circle(preset));
                swatch.setContentDescription(format(preset));
                // Each lambda captures its own preset, so a tap sets exactly that swatch's colour.
                swatch.setOnClickListener(v -> setColor(preset));
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = pad * 2;
                lp.height = pad * 2;
                lp.setMargins(pad / 4, pad / 4, pad / 4, pad / 4);
                palette.addView(swatch, lp);
            }
            content.addView(palette);

            sliders = new LinearLayout(context);
            sliders.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 4; i++) {
                SeekBar bar = new SeekBar(context);
                bar.setMax(255);
                bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // setColor moves the bars with fromUser false. Without this check, the
                        // first setProgress would rebuild the colour from bars not yet updated and
                        // overwrite it.
                        if (fromUser) {
                            // The colour is rebuilt from all four bars, including the alpha bar,
                            // which is not added to the layout when alpha is off.
                            setColor(Color.argb(bars[0].getProgress(), bars[1].getProgress(),
                                    bars[2].getProgress(), bars[3].getProgress()));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                bars[i] = bar;
                // Without alpha the first bar stays hidden at 255
                if (i > 0 || args.getBoolean("alpha")) {
                    sliders.addView(bar);
                }
            }
            content.addView(sliders);
            // This must follow the creation of the preview, hex label and all four bars, because
            // setColor writes to each of them.
            setColor(color);
            showPage();

            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(args.getInt("title"))
                    .setView(content)
                    .setPositiveButton(android.R.string.ok, (d, which) -> deliver())
                    .setNegativeButton(android.R.string.cancel, null);
            // The page toggle is offered only when there are sliders and a non-empty palette to
            // switch between.
            if (wheel && colors.length > 0) {
                builder.setNeutralButton(args.getInt("preset_button"), null);
            }
            AlertDialog dialog = builder.create();
            // The page switch keeps the dialog open, so its click is taken over once shown
            dialog.setOnShowListener(d -> {
                Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                if (neutral != null) {
                    neutral.setOnClickListener(v -> {
                        onPalette = !onPalette;
                        showPage();
                    });
                }
            });
            return dialog;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // onCreateDialog reads this value back in preference to the initial colour from the
            // arguments.
            outState.putInt("color", color);
        }

        public void setColor(int newColor) {
            color = newColor;
            preview.setBackground(circle(newColor));
            hex.setText(format(newColor));
            bars[0].setProgress(Color.alpha(newColor));
            bars[1].setProgress(Color.red(newColor));
            bars[2].setProgress(Color.green(newColor));
            bars[3].setProgress(Color.blue(newColor));
        }

        private void showPage() {
            palette.setVisibility(onPalette ? View.VISIBLE : View.GONE);
            sliders.setVisibility(onPalette ? View.GONE : View.VISIBLE);
        }

        /**
         * Hands the colour to the listener the tag names.
         */
        public void deliver() {
            ColorPickerDialogListener listener = findListener();
            if (listener != null) {
                listener.onColorSelected(getTag(), color);
            }
        }

        private ColorPickerDialogListener findListener() {
            // A null tag is treated as empty, and the owner is the text before the first bar or
            // the whole tag when there is none.
            String tag = getTag() != null ? getTag() : "";
            int separator = tag.indexOf('|');
            String owner = separator >= 0 ? tag.substring(0, separator) : tag;
            // Fragments are searched before the activity, so a matching fragment receives the
            // colour even when the activity also implements the listener.
            Fragment match = find(requireActivity().getSupportFragmentManager(), owner);
            if (match != null) {
                // find returns only fragments that implement the listener, so this cast holds.
                return (ColorPickerDialogListener) match;
            }
            return requireActivity() instanceof ColorPickerDialogListener
                    ? (ColorPickerDialogListener) requireActivity() : null;
        }

        private static Fragment find(FragmentManager fm, String owner) {
            for (Fragment f : fm.getFragments()) {
                // The search is depth-first: each fragment is checked before its children, and the
                // first match in getFragments order wins.
                if (f instanceof ColorPickerDialogListener && isNamed(f.getClass(), owner)) {
                    return f;
                }
                Fragment child = find(f.getChildFragmentManager(), owner);
                if (child != null) {
                    return child;
                }
            }
            return null;
        }

        /** True when the class or one it extends has the simple name owner. */
        private static boolean isNamed(Class<?> type, String owner) {
            // Walking the superclasses lets a tag name a base class, for example an owner of
            // BasePreferenceFragment matches any screen that extends it.
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                if (c.getSimpleName().equals(owner)) {
                    return true;
                }
            }
            return false;
        }

        private static GradientDrawable circle(int color) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(color);
            // Every swatch and the preview get a grey outline 2 px wide, whatever their fill.
            d.setStroke(2, Color.GRAY);
            return d;
        }

        private static String format(int color) {
            // The colour is written as eight hex digits with alpha first, for example 0xFFF44336
            // gives #FFF44336, and Locale.ROOT keeps the digits ASCII in every locale.
            return String.format(Locale.ROOT, "#%08X", color);
        }
    }
}
