package com.c3733.sdk.core.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Recycles a popped view only once its out animation finishes, so it is not torn down while still
 * animating.
 */
final class StackAnimationListener implements Animation.AnimationListener {

    private View view;
    private ViewStack stack;

    StackAnimationListener(ViewStack stack, View view) {
        this.stack = stack;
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
        if (view instanceof FloatPanel) {
            ((FloatPanel) view).destroy();
        }
    }
}
