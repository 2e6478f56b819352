/*
 * Drives the portrait release animation: each animated x is written into the button's touch point
 * and sent to the listener as a move with y fixed. The frame that reaches the target is reported
 * as the move end instead.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ValueAnimator;

final class HorizontalDragUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private FloatButton owner;
    private int targetX;
    private int fixedY;

    HorizontalDragUpdateListener(FloatButton owner, int targetX, int fixedY) {
        this.owner = owner;
        this.targetX = targetX;
        this.fixedY = fixedY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float x = (Float) animation.getAnimatedValue();
        owner.touchPoint.x = x;
        if (owner.listener != null) {
            // ValueAnimator's final frame yields exactly the end value, so this branch fires on
            // the last frame and that frame produces no onMove.
            if (x == targetX) {
                owner.listener.onMoveEnd(owner);
            } else {
                owner.listener.onMove(owner, (int) x, fixedY);
            }
        }
    }

}
