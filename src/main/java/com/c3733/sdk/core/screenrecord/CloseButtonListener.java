package com.c3733.sdk.core.screenrecord;

import android.view.View;

/**
 * Closes the player page.
 */
final class CloseButtonListener implements View.OnClickListener {
    private VideoPlayActivity activity;

    CloseButtonListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
