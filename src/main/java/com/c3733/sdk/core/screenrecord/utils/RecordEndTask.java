/*
 * Runs when a recording ends. On error it shows a toast, prints the trace and deletes the output
 * file; otherwise it opens a preview of that file. The manager is released last because release()
 * clears the activity the preview is built from.
 */
package com.c3733.sdk.core.screenrecord.utils;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.screenrecord.dialog.VideoPreviewView;

final class RecordEndTask implements Runnable {
    private RecordCallback callback;
    private Throwable error;

    RecordEndTask(RecordCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        if (error != null) {
            SdkHelper.showToast("录屏出现错误");
            error.printStackTrace();
            callback.file.delete();
        } else {
            new VideoPreviewView(callback.manager.activity, callback.file.getAbsolutePath()).show();
        }
        callback.manager.release();
    }
}
