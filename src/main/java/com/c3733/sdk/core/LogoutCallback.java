/*
 * Drives logout around an optional real-name step. Confirming opens a real-name dialog that
 * reports back to this same object; its success or cancellation, like cancelling the confirmation,
 * ends in CoreApi.logoutWithAuth.
 */
package com.c3733.sdk.core;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;
import com.c3733.sdk.core.ui.floatview.account.RealNameDialog;
import com.c3733.sdk.core.ui.floatview.account.RealNameListener;

class LogoutCallback implements RealNameListener, ConfirmListener {

    @Override
    public void onCancel2() {
        CoreApi.logoutWithAuth();
    }

    @Override
    public void onSuccess() {
        CoreApi.logoutWithAuth();
    }

    @Override
    public void onConfirm() {
        RealNameDialog realNameDialog = new RealNameDialog(GameSDK.defaultSDK().getActivityContext());
        realNameDialog.setListener(this);
        realNameDialog.show(false);
    }

    @Override
    public void onCancel() {
        CoreApi.logoutWithAuth();
    }
}
