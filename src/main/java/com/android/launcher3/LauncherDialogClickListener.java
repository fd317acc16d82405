/*
 * Forwards each dialog click to the held launcher's onDialogClick, passing the dialog and the
 * which index unchanged.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import projekt.launcher.ProjektLauncher;

public final class LauncherDialogClickListener implements DialogInterface.OnClickListener {
  public final ProjektLauncher launcher;

  public LauncherDialogClickListener(ProjektLauncher launcher) {
    super();
    this.launcher = launcher;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.launcher.onDialogClick(dialog, which);
  }
}
