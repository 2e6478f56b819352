/*
 * Tracks the close fade-out of the video list dialog: the animating flag blocks a second dismiss
 * while it runs, and at the end the dialog window is dismissed and the container's X offset is
 * reset.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener {
  private VideoListDialog dialog;

  DismissAnimationListener(VideoListDialog d) {
    dialog = d;
  }

  @Override public final void onAnimationEnd(Animation animation) {
    dialog.animating = false;
    dialog.dialog.dismiss();
    dialog.container.setX(0);
  }

  @Override public final void onAnimationRepeat(Animation animation) {
  }

  @Override public final void onAnimationStart(Animation animation) {
    dialog.animating = true;
  }
}
