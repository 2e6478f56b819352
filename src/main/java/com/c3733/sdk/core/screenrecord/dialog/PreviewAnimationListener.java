package com.c3733.sdk.core.screenrecord.dialog;

import android.view.animation.Animation;

/**
 * Keeps VideoPreviewView.animating in step with the fade-out.
 */
final class PreviewAnimationListener implements Animation.AnimationListener {

    private VideoPreviewView owner;

    PreviewAnimationListener(VideoPreviewView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.animating = false;
        // dialog is non-null only after show, so a hide must follow a show.
        owner.dialog.dismiss();
        // Resets the horizontal offset so the next show starts from the left edge.
        owner.container.setX(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animating = true;
    }

}
