/*
 * Receives the generated username for one-key registration and writes it into RegisterView's
 * username field. Failures are reported through the view's toast.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;

final class OneKeyFetchCallback extends ResponseCallback {

    private RegisterView registerView;

    OneKeyFetchCallback(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public final void onFailure(int errCode, String msg) {
        DialogHelper.dismissLoading();
        registerView.toastAndShake(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        if (response.isSuccess()) {
            // Any exception while reading field a or setting the text is logged and shown as a
            // generic data-error toast instead of propagating.
            try {
                String name = response.getString("a");
                registerView.usernameInput.setText(name);
            } catch (Exception e) {
                SdkLog.error(e);
                registerView.toastAndShake("数据异常");
            }
        } else {
            registerView.toastAndShake(response.getMsg());
        }
    }
}
