/*
 * Runs on the preview's handler when the file upload fails: closes the loading dialog and shows
 * the error message as a hint.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DialogHelper;

final class UploadErrorTask implements Runnable {

    private VideoUploadCallback callback;
    private String message;

    UploadErrorTask(VideoUploadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        DialogHelper.dismissLoading();
        SdkHelper.showHint(message);
    }

}
