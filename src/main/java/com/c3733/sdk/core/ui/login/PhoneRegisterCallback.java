/*
 * Completes a phone registration started from QuickRegisterView. A successful reply becomes an
 * Account carrying the typed account name and password, which is then logged in through the page's
 * host. Every outcome first dismisses the shared loading dialog. Transport failures and
 * non-success replies go to the page's toastAndShake, and a transport failure is also logged with
 * its code.
 */
package com.c3733.sdk.core.ui.login;

import android.util.Log;

import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;

final class PhoneRegisterCallback extends ResponseCallback {
    private QuickRegisterView page;
    private String account;
    private String password;

    PhoneRegisterCallback(QuickRegisterView page, String account, String password) {
        this.page = page;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onFailure(int code, String msg) {
        Log.i("3733", "phone register failure：" + code + "-" + msg);
        DialogHelper.dismissLoading();
        page.toastAndShake("注册失败");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        if (response.isSuccess()) {
            try {
                Account info = new Account();
                info.accountId = response.getString("a");
                info.token = response.getString("b");
                info.loginExtra = response.getString("d");
                info.gameId = ClientInfo.getAppLabel(page.getContext());
                // Set to true here rather than read from the reply's c, unlike the login
                // callbacks.
                info.isBinded = true;
                info.nickname = account;
                info.password = password;

                // A null transformation method shows the password field as plain text.
                page.passwordInput.setTransformationMethod(null);

                page.host.onLoginSuccess(info, true);
                // The countdown is reset only if onLoginSuccess returns without throwing.
                CountdownManager.getInstance().reset();
            } catch (Exception e) {
                SdkLog.logException(e);
                page.toastAndShake("数据异常");
            }
        } else {
            page.toastAndShake(response.getMsg());
        }
    }
}
