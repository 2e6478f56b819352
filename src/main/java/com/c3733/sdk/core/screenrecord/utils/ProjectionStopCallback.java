package com.c3733.sdk.core.screenrecord.utils;

import android.media.projection.MediaProjection;

/**
 * Ends a running recording when the system stops the screen capture.
 */
final class ProjectionStopCallback extends MediaProjection.Callback {
    private ScreenRecordManager manager;

    ProjectionStopCallback(ScreenRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStop() {
        manager.stopRecording();
    }
}
