/*
 * Clears the end icon by setting its click listener, drawable and content description on the
 * layout to null.
 */
package com.android.launcher3;

import com.google.android.material.textfield.TextInputLayout;

public class ClearTextEndIconDelegate extends EndIconDelegate {

  public ClearTextEndIconDelegate(TextInputLayout layout) {
    super(layout);
  }

  @Override
  public void clearEndIcon() {
    textInputLayout.setEndIconOnClickListener(null);
    textInputLayout.setEndIconDrawable(null);
    textInputLayout.setEndIconContentDescription(null);
  }
}
