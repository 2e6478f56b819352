/*
 * Handles the reply to the bind-phone request sent by BindPhoneView's confirm button. Both paths
 * first close the loading dialog that the view opened before sending. A successful reply records
 * the number in the session and the local account, stops the shared code countdown and closes the
 * host dialog. A transport failure or an unsuccessful reply shakes the host and shows the message.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.UserDao;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.model.UserSession;

final class BindPhoneCallback extends ResponseCallback {

    private BindPhoneView view;
    private String phone;

    BindPhoneCallback(BindPhoneView view, String phone) {
        this.view = view;
        this.phone = phone;
    }

    @Override
    public final void onFailure(int code, String msg) {
        DialogHelper.dismissLoading();
        view.host.shakeContainer();
        SdkHelper.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        if (response.isSuccess()) {
            // Stores the number the request was built with, not the current field text, which may
            // have been edited while the request was pending.
            UserSession.getInstance().mobile = phone;

            Account userInfo = CoreApi.getUserInfo();
            // Only when an account exists and isSuAccount is true is isBinded set to true and
            // saved through UserDao.
            if (userInfo != null && userInfo.isSuAccount()) {
                userInfo.isBinded = true;
                UserDao.saveInfo(userInfo);
            }

            CountdownManager.getInstance().cancel(); // 取消发送验证码的倒计时
            SdkHelper.showToast("绑定成功");
            view.host.dismissDialog();
        } else {
            view.host.shakeContainer();
            SdkHelper.showToast(response.getMsg());
        }
    }
}
