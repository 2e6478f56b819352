package com.c3733.sdk.core.comment.view;

import com.c3733.sdk.core.api.UserProfile;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

/**
 * Confirm in the image prompt opens the box app, or its download link.
 */
final class TipDialogListener implements ConfirmListener {

    private ImageTipListener owner;

    TipDialogListener(ImageTipListener ownerListener) {
        owner = ownerListener;
    }

    /**
     * Closing the prompt needs no extra work.
     */
    public final void onCancel() {
    }

    public final void onConfirm() {
        ChannelHelper.openBoxApp(
                owner.commentView.getContext(),
                UserProfile.getApkUrl(),
                1,
                null);
    }
}
