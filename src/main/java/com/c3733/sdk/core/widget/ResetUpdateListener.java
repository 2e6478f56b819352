package com.c3733.sdk.core.widget;

import android.animation.ValueAnimator;

/**
 * Shrinks the spinner's circle to the animated radius.
 */
final class ResetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private SpinnerDrawable drawable;

    ResetUpdateListener(SpinnerDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        drawable.radius = (Float) animation.getAnimatedValue();
        drawable.hostView.invalidate();
    }
}
