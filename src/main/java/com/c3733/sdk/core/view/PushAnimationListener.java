package com.c3733.sdk.core.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Clears the pushed view's animation once it has slid in.
 */
final class PushAnimationListener implements Animation.AnimationListener {

    private View view;

    PushAnimationListener(ViewStack stack, View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }
}
