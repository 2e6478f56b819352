/*
 * Reacts to outcomes of the real-name dialog opened by CancelDialogClickListener, acting only when
 * that listener's authRequired flag is set: success logs out with auth, cancel shows the cancel
 * dialog again.
 */
package com.c3733.sdk.core;

import com.c3733.sdk.core.ui.floatview.account.RealNameListener;

final class FloatCancelCallback implements RealNameListener {

    private CancelDialogClickListener clickListener;

    FloatCancelCallback(CancelDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess() {
        if (clickListener.authRequired) {
            CoreApi.logoutWithAuth();
        }
    }

    @Override
    public void onCancel2() {
        if (clickListener.authRequired) {
            CoreApi.showCancelDialog();
        }
    }
}
