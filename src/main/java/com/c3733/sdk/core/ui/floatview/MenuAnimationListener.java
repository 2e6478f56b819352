/*
 * Tracks FloatMenuView's slide-out animation and completes each close once the animation ends.
 */
package com.c3733.sdk.core.ui.floatview;

import android.view.animation.Animation;

final class MenuAnimationListener implements Animation.AnimationListener
{
    private FloatMenuView owner;

    MenuAnimationListener(FloatMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation a)
    {
        owner.animating = false;
        owner.dialog.dismiss();
        // Clears any offset a left swipe left on the container, and destroys the service page so
        // the next open reloads it.
        owner.container.setX(0);
        if (owner.serviceView != null)
        {
            owner.serviceView.destroy();
            owner.serviceView = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }

    @Override
    public void onAnimationStart(Animation a) {
        owner.animating = true;
    }
}
