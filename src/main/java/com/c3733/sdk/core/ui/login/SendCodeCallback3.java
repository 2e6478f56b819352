/*
 * Handles the reply to a code request from LoginView.sendCode. On a network failure or a rejected
 * reply it cancels the shared countdown, makes the button orange and clickable again and shakes
 * the card. The message is shown as a toast on every outcome, including success.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;

final class SendCodeCallback3 extends ResponseCallback {

    private LoginView loginView;

    SendCodeCallback3(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public final void onFailure(int code, String msg) {
        DialogHelper.dismissLoading();
        // On a network failure the label is also reset to "获取验证码", since the button was set to the
        // countdown text before sending.
        loginView.sendCodeButton.setTextColor(0xffff6905);
        loginView.sendCodeButton.setClickable(true);
        loginView.sendCodeButton.setText("获取验证码");
        // Cancelling clears CountdownManager.isCounting, so sendCode accepts a new request at
        // once.
        CountdownManager.getInstance().cancel();
        loginView.host.shakeContainer();
        SdkHelper.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        if (!response.isSuccess()) {
            loginView.sendCodeButton.setTextColor(0xffff6905);
            loginView.sendCodeButton.setClickable(true);
            loginView.host.shakeContainer();
            CountdownManager.getInstance().cancel();
        }
        SdkHelper.showToast(response.getMsg());
    }
}
