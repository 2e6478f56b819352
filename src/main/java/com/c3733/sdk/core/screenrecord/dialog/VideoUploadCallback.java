/*
 * Receives the file-upload result and hands it to the preview's handler, so UploadSuccessTask or
 * UploadErrorTask runs on that handler's looper rather than on the calling thread.
 */
package com.c3733.sdk.core.screenrecord.dialog;

final class VideoUploadCallback implements com.c3733.sdk.core.api.UploadCallback {

    final VideoPreviewView owner;

    VideoUploadCallback(VideoPreviewView owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(String json) {
        owner.handler.post(new UploadSuccessTask(this, json));
    }

    @Override
    public final void onError(String message) {
        owner.handler.post(new UploadErrorTask(this, message));
    }

}
