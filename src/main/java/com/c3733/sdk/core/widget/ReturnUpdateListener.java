package com.c3733.sdk.core.widget;

import android.animation.ValueAnimator;

/**
 * Moves the spinner back towards its hidden position.
 */
final class ReturnUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private SpinnerDrawable drawable;

    ReturnUpdateListener(SpinnerDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        drawable.setPosition((Float) animation.getAnimatedValue());
    }
}
