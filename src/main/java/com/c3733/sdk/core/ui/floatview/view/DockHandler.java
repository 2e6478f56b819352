/*
 * Handles the delayed dock message that FloatButtonView.scheduleDock posts. It re-reads the screen
 * size and slides the icon half its own size past the nearest edge. In portrait the side comes
 * from the window x, otherwise from y. It stores the animator on the button so that a new touch
 * can cancel it.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

final class DockHandler extends Handler {

    final FloatButtonView button;

    DockHandler(FloatButtonView button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        // Resets the offset first, so the slide always starts from the resting position rather
        // than from an earlier offset.
        button.resetIconTranslation();
        button.updateScreenSize();
        final WindowManager.LayoutParams p = (WindowManager.LayoutParams) button.getLayoutParams();
        if (button.isPortrait) {
            // Example: width 1080 and size 90 give a threshold of 495, so x 200 is the left side
            // and the icon slides to -45.
            boolean isLeftSide = p.x < (button.screenWidth / 2 - button.size / 2);
            button.slideAnimator = ObjectAnimator.ofFloat(button.icon, "translationX", isLeftSide ? -button.size / 2 : button.size / 2);
        } else {
            boolean isUpSide = p.y < (button.screenHeight / 2 - button.size / 2);
            button.slideAnimator = ObjectAnimator.ofFloat(button.icon, "translationY", isUpSide ? -button.size / 2 : button.size / 2);
        }
        button.slideAnimator.setDuration(200).addListener(new DockAnimatorListener(this));
        button.slideAnimator.start();
    }

}
