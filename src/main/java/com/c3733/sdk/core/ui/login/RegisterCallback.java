/*
 * Handles the reply to a registration request. On success it builds an Account from the response
 * plus the typed credentials and unmasks the password field. It then posts PostRegisterRunnable to
 * the host, so the screenshot and login happen on a later UI pass.
 */
package com.c3733.sdk.core.ui.login;

import android.util.Log;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;

final class RegisterCallback extends ResponseCallback {

    private String password;
    private String account;

    /**
     * Package-visible so that PostRegisterRunnable can reach the host through it.
     */
    final RegisterView registerView;

    RegisterCallback(RegisterView registerView, String account, String password) {
        this.registerView = registerView;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        if (response.isSuccess()) {
            try {
                Account user = new Account();
                user.accountId = response.getString("a");
                user.token = response.getString("b");
                user.loginExtra = response.getString("d");
                user.gameId = ClientInfo.getAppLabel(registerView.getContext());
                // A newly registered account is always marked unbound here.
                user.isBinded = false;
                user.nickname = account;
                user.password = password;
                // The password is unmasked before the runnable is queued, so the change is already
                // applied when PostRegisterRunnable takes the screenshot.
                registerView.passwordInput.setTransformationMethod(null);
                registerView.host.post(new PostRegisterRunnable(this, user));
            } catch (Exception e) {
                SdkLog.error(e);
                registerView.toastAndShake("数据异常");
            }
        } else {
            registerView.toastAndShake(response.getMsg());
        }
    }

    @Override
    public final void onFailure(int errCode, String msg) {
        // Logs the error code and message before dismissing the dialog and showing the message on
        // the card.
        Log.i("3733", "user register failure：" + errCode + "-" + msg);
        DialogHelper.dismissLoading();
        registerView.toastAndShake(msg);
    }
}
