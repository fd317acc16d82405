/*
 * Inflates the weather location dialog layout and looks up its auto checkbox, manual radio button
 * and location text field once, so callers reach them as fields of one holder.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import projekt.launcher.R;

/**
 * The views of R.layout.weather_location_dialog.
 */
public class WeatherLocationViews {
    public final View root;
    public final CheckBox autoCheckBox;
    public final RadioButton manualRadio;
    public final EditText locationInput;

    public WeatherLocationViews(View root) {
        this.root = root;
        autoCheckBox = root.findViewById(R.id.weather_location_auto);
        manualRadio = root.findViewById(R.id.weather_location_manual);
        locationInput = root.findViewById(R.id.weather_location_input);
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent instead of the inflated layout,
     * and the lookups then search from the parent.
     */
    public static WeatherLocationViews inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        return new WeatherLocationViews(inflater.inflate(R.layout.weather_location_dialog, parent,
                attachToParent));
    }
}
