/*
 * Runnable posted by FloatButton.show that starts the scale animation built by
 * SdkHelper.createScale on the button's container.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.adapter.SdkHelper;

final class ShowAnimationTask implements Runnable {

    private FloatButton button;
    ShowAnimationTask(FloatButton button) {
        this.button = button;
    }
    
    @Override
    public void run() {
        button.container.startAnimation(SdkHelper.createScale(0, 1, 0, 1, 300, false, 0, 1));
    }
    
}
