package com.c3733.sdk.core.screenrecord.utils;

import java.io.File;

/**
 * Told by ScreenRecorderEngine when a recording into file has ended; the result is handled on the
 * manager's main-thread handler.
 */
final class RecordCallback {
    final ScreenRecordManager manager;
    final File file;

    RecordCallback(ScreenRecordManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    /**
     * error is null when the recording ended normally.
     */
    final void onStop(Throwable error) {
        manager.handler.post(new RecordEndTask(this, error));
    }
}
