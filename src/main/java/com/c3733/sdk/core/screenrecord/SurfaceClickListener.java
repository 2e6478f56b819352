package com.c3733.sdk.core.screenrecord;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * A tap on the video pauses it behind the play mask, or removes the mask and plays on.
 */
final class SurfaceClickListener implements View.OnClickListener {
    private VideoPlayActivity activity;
    private RelativeLayout maskLayout;
    private RelativeLayout mainView;

    SurfaceClickListener(VideoPlayActivity activity, RelativeLayout maskLayout, RelativeLayout mainView) {
        this.activity = activity;
        this.maskLayout = maskLayout;
        this.mainView = mainView;
    }

    @Override
    public final void onClick(View v) {
        if (activity.player.isPlaying()) {
            activity.player.pause();
            if (maskLayout.getParent() == null) {
                mainView.addView(maskLayout);
            }
        } else {
            mainView.removeView(maskLayout);
            activity.player.start();
        }
    }
}
