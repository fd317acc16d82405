package com.android.launcher3;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Sets up and clears the end icon of a text input layout.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    /** Takes the end icon and its click and description off the layout. */
    public abstract void clearEndIcon();
}
