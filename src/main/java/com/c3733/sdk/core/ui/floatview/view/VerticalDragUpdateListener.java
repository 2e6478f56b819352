/*
 * Drives the landscape release animation: each animated y is written into the button's touch point
 * and sent to the listener as a move with x fixed. The frame that reaches the target is reported
 * as the move end instead.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ValueAnimator;

final class VerticalDragUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private FloatButton owner;
    private int targetY;
    private int fixedX;

    VerticalDragUpdateListener(FloatButton owner, int targetY, int fixedX) {
        this.owner = owner;
        this.targetY = targetY;
        this.fixedX = fixedX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float y = (Float) animation.getAnimatedValue();
        owner.touchPoint.y = y;
        if (owner.listener != null) {
            // The final ValueAnimator frame equals the end value exactly, so only that frame is
            // reported as onMoveEnd.
            if (y == targetY) {
                owner.listener.onMoveEnd(owner);
            } else {
                owner.listener.onMove(owner, fixedX, (int) y);
            }
        }
    }

}
