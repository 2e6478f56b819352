package com.c3733.sdk.core.screenrecord;

import android.media.MediaPlayer;
import android.widget.RelativeLayout;

/**
 * Puts the play mask over the video when playback reaches the end.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private VideoPlayActivity activity;
    private RelativeLayout maskLayout;
    private RelativeLayout mainView;

    PlaybackCompletionListener(VideoPlayActivity activity, RelativeLayout maskLayout, RelativeLayout mainView) {
        this.activity = activity;
        this.maskLayout = maskLayout;
        this.mainView = mainView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (maskLayout.getParent() == null) {
            mainView.addView(maskLayout);
        }
    }
}
