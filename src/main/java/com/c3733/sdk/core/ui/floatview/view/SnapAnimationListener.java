/*
 * Finishes FloatButton's snap-to-edge animation. Both cancel and end clear the button's animator
 * reference. A finished snap dims the container to half alpha, which onClick reads as the snapped
 * state, while a cancelled one resets the view.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.Animator;

final class SnapAnimationListener implements Animator.AnimatorListener {

    private FloatButton button;

    SnapAnimationListener(FloatButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        button.animator = null;
        button.resetView();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.animator = null;
        button.container.setAlpha(0.5f);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationStart(Animator animation) {}
    
}
