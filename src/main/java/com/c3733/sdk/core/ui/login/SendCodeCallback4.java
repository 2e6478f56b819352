/*
 * Handles the result of the SMS code request started in QuickRegisterView.onClick. Success shows
 * the server message; a transport failure or a rejected response shows a toast and shakes the
 * view.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ResponseCallback;

final class SendCodeCallback4 extends ResponseCallback {
    private QuickRegisterView view;

    SendCodeCallback4(QuickRegisterView view) {
        this.view = view;
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        view.toastAndShake("验证码发送失败");
        // Cancels the countdown started just before the request, so the send button can be used
        // again instead of staying locked for the full count.
        CountdownManager.getInstance().cancel();
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        // A response can arrive in onSuccess while the server still reports failure, and that case
        // is handled the same way as onFailure.
        if (apiResponse.isSuccess()) {
            SdkHelper.showToast(apiResponse.getMsg());
        } else {
            view.toastAndShake(apiResponse.getMsg());
            CountdownManager.getInstance().cancel();
        }
    }

}
