/*
 * Handles the reply to the SMS-code request for PasswordResetView. The loading dialog is dismissed
 * on every path. On onFailure or an unsuccessful response, the send button is re-enabled, the
 * CountdownManager countdown is cancelled, the container shakes and the message is toasted. A
 * successful response only toasts.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.helper.DialogHelper;

final class SendCodeCallback extends ResponseCallback {
    private PasswordResetView owner;

    SendCodeCallback(PasswordResetView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int code, String desc) {
        DialogHelper.dismissLoading();
        owner.sendCodeButton.setTextColor(0xffff6905);
        owner.sendCodeButton.setClickable(true);
        owner.sendCodeButton.setText("获取验证码");
        CountdownManager.getInstance().cancel();
        owner.host.shakeContainer();
        SdkHelper.showToast(desc);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        // isSuccess separates a refusal delivered through onSuccess from an accepted request; only
        // a refusal undoes the countdown started in onClick.
        if (!response.isSuccess()) {
            owner.sendCodeButton.setTextColor(0xffff6905);
            owner.sendCodeButton.setClickable(true);
            owner.host.shakeContainer();
            SdkHelper.showToast(response.getMsg());
            CountdownManager.getInstance().cancel();
        } else {
            SdkHelper.showToast(response.getMsg());
        }
    }
}
