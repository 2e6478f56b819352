/*
 * Listener given to the dialog from PostRealNameSubmitRunnable; both handlers are empty, so
 * closing that dialog starts no further action.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

final class PostRealNameSubmitCallback implements ConfirmListener {
    private PostRealNameSubmitRunnable owner;

    PostRealNameSubmitCallback(PostRealNameSubmitRunnable postRealNameSubmitRunnable) {
        this.owner = postRealNameSubmitRunnable;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
