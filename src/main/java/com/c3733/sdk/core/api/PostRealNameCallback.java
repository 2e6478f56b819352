/*
 * Listener for the dialog shown by PostRealNameRunnable: confirming opens a RealNameDialog with
 * show(false) on the SDK's activity context, and cancelling does nothing further.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;
import com.c3733.sdk.core.ui.floatview.account.RealNameDialog;

final class PostRealNameCallback implements ConfirmListener {
    private PostRealNameRunnable owner;

    PostRealNameCallback(PostRealNameRunnable postRealNameRunnable) {
        this.owner = postRealNameRunnable;
    }

    @Override
    public final void onConfirm() {
        new RealNameDialog(GameSDK.defaultSDK().getActivityContext()).show(false);
    }

    @Override
    public final void onCancel() {
    }
}
