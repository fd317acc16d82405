/*
 * Hides an image view once the animation it listens to ends; the adapter leaves the other animator
 * callbacks empty.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
  public final ImageView view;

  public RevealAnimatorListener(ImageView view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // INVISIBLE keeps the view's layout space, unlike GONE.
    view.setVisibility(View.INVISIBLE);
  }
}
