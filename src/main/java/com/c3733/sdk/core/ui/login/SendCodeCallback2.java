/*
 * Handles the SMS-send reply for BindPhoneView. A transport failure or an unsuccessful reply
 * undoes what the send tap did: it re-enables the button and cancels the countdown that the tap
 * started. It then shakes the host and shows the message.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;

final class SendCodeCallback2 extends ResponseCallback {

    private BindPhoneView view;

    SendCodeCallback2(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(int code, String msg) {
        DialogHelper.dismissLoading();
        view.sendCodeButton.setTextColor(0xffff6905);
        view.sendCodeButton.setEnabled(true);
        // Puts back the button's original label.
        view.sendCodeButton.setText("获取验证码");
        CountdownManager.getInstance().cancel();
        view.host.shakeContainer();
        SdkHelper.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        // A delivered reply can still report failure, so it gets much the same rollback as
        // onFailure.
        if (!response.isSuccess()) {
            view.sendCodeButton.setTextColor(0xffff6905);
            view.sendCodeButton.setEnabled(true);
            view.host.shakeContainer();
            SdkHelper.showToast(response.getMsg());
            CountdownManager.getInstance().cancel();
            return;
        }

        // Shown when the reply reports success.
        SdkHelper.showToast(response.getMsg());
    }
}
