package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.helper.DialogHelper;

final class ResetPasswordCallback extends ResponseCallback {
    private PasswordResetView owner;

    ResetPasswordCallback(PasswordResetView owner) {
        this.owner = owner;
    }

    /**
     * Hides the loading dialog, shakes the container and shows the error description.
     */
    @Override
    public final void onFailure(int code, String desc) {
        DialogHelper.dismissLoading();
        owner.host.shakeContainer();
        SdkHelper.showToast(desc);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        SdkHelper.showToast(response.getMsg());
        // The server message is shown either way. On success the form is emptied, the countdown
        // cancelled and the account panel shown. Otherwise only the container is shaken.
        if (response.isSuccess()) {
            owner.phoneInput.setText("");
            owner.codeInput.setText("");
            owner.passwordInput.setText("");
            CountdownManager.getInstance().cancel();
            owner.host.refreshAccountPanel();
            return;
        }
        owner.host.shakeContainer();
    }
}
