package com.c3733.sdk.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Each full stretch of the arc moves on to the next colour.
 */
final class SweepEndListener extends AnimatorListenerAdapter {

    private SpinnerDrawable drawable;

    SweepEndListener(SpinnerDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        drawable.colorIndex = (drawable.colorIndex + 1) % drawable.colors.length;
    }
}
