package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ValueAnimator;

/**
 * Animates x toward the snapped edge while y stays fixed at the position where the button was
 * released.
 */
final class AnimXUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private FloatButtonView button;
    private int endValue;
    private int fixedY;

    AnimXUpdateListener(FloatButtonView button, int endValue, int fixedY) {
        this.button = button;
        this.endValue = endValue;
        this.fixedY = fixedY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        if (button.listener != null) {
            // Intermediate frames report onMove. The final frame reports onMoveEnd instead, so no
            // onMove is sent for the end position.
            if (val == endValue) {
                button.listener.onMoveEnd(button);
            } else {
                button.listener.onMove(button, (int) val, fixedY);
            }
        }
    }

}
