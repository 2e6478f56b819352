package com.c3733.sdk.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once shrunk, the spinner goes back to its hidden position at its full radius.
 */
final class ResetEndListener extends AnimatorListenerAdapter {

    private SpinnerDrawable drawable;
    private float radius;

    ResetEndListener(SpinnerDrawable drawable, float radius) {
        this.drawable = drawable;
        this.radius = radius;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        drawable.radius = radius;
        drawable.setPosition(drawable.minPosition);
    }
}
