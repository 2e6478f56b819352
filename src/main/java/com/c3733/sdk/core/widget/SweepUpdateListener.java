package com.c3733.sdk.core.widget;

import android.animation.ValueAnimator;

/**
 * Stretches and shrinks the spinner's arc to the animated sweep angle.
 */
final class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private SpinnerDrawable drawable;

    SweepUpdateListener(SpinnerDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        drawable.sweepAngle = (Float) animation.getAnimatedValue();
        drawable.hostView.invalidate();
    }
}
