package com.android.launcher3;

import com.google.android.material.textfield.TextInputLayout;

public class ClearTextEndIconDelegate extends EndIconDelegate {

  public ClearTextEndIconDelegate(TextInputLayout layout) {
    super(layout);
  }

  @Override
  public void clearEndIcon() {
    textInputLayout.Ij6zy8axjFCnQMobRQYoKB(null);
    // Each of these three calls passes null, and this one empties the image drawable.
    textInputLayout.u97r29UMB7e8FD.setImageDrawable(null);
    textInputLayout.fMOnHecNwnnI06cvW5n(null);
  }
}
