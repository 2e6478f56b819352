/*
 * Handles the close-confirmation dialog: confirming uploads the video, and cancelling deletes the
 * local file if it still exists and fades the preview out.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

import java.io.File;

final class PreviewActionListener implements ConfirmListener {

    private VideoPreviewView owner;

    PreviewActionListener(VideoPreviewView owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.uploadVideo();
    }

    @Override
    public void onCancel() {
        File tmp = new File(owner.videoPath);
        if (tmp.exists()) {
            tmp.delete();
        }
        owner.hideWithAnimation();
    }

}
