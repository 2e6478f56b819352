package com.c3733.sdk.core.screenrecord.dialog;

import android.content.DialogInterface;

/**
 * Clears the fade flag when the preview dialog goes away, so the next show can hide again.
 */
final class PreviewDismissListener implements DialogInterface.OnDismissListener {

    private VideoPreviewView owner;

    PreviewDismissListener(VideoPreviewView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.animating = false;
    }
}
