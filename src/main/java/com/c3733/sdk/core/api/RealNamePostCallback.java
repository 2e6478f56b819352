/*
 * Listener for RealNamePostRunnable's untitled dialog; both handlers are empty, so that dialog
 * only displays the server message.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

final class RealNamePostCallback implements ConfirmListener {
    private RealNamePostRunnable owner;

    RealNamePostCallback(RealNamePostRunnable realNamePostRunnable) {
        this.owner = realNamePostRunnable;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
