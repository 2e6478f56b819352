/*
 * Runs after the video URL is accepted: opens a VideoListDialog, deletes the local recording at
 * the preview's videoPath, then fades the preview out.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import java.io.File;

final class PostUploadTask implements Runnable {

    private UploadResponseHandler owner;

    PostUploadTask(UploadResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VideoListDialog dialog = new VideoListDialog(owner.owner.getContext());
        dialog.show();
        File tmp = new File(owner.owner.videoPath);
        tmp.delete();
        owner.owner.hideWithAnimation();
    }

}
