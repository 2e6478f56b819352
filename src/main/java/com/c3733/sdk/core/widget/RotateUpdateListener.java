package com.c3733.sdk.core.widget;

import android.animation.ValueAnimator;

/**
 * Turns the spinner's arc to the animated start angle.
 */
final class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private SpinnerDrawable drawable;

    RotateUpdateListener(SpinnerDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        drawable.startAngle = (Float) animation.getAnimatedValue();
        drawable.hostView.invalidate();
    }
}
