/*
 * Clears the float button's slideAnimator when the dock slide ends, so a later touch finds no
 * finished animator to cancel. The start, repeat and cancel callbacks do nothing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.Animator;

final class DockAnimatorListener implements Animator.AnimatorListener {

    private DockHandler dockHandler;

    DockAnimatorListener(DockHandler dockHandler) {
        this.dockHandler = dockHandler;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // In Android a cancelled animator also gets onAnimationEnd, so a cancel from a new touch
        // clears the field too.
        dockHandler.button.slideAnimator = null;
    }

}
