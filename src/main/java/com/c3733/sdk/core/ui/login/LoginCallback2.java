/*
 * Handles the reply to the account login request sent from AccountLoginView. A successful response
 * becomes an Account that is handed to the host; any other outcome is reported on the view.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DialogHelper;

final class LoginCallback2 extends ResponseCallback {

    private AccountLoginView loginView;
    private String account;
    private String password;

    LoginCallback2(AccountLoginView view, String account, String password) {
        loginView = view;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // The loading dialog is closed first in every branch, before the response is inspected.
        DialogHelper.dismissLoading();
        if (response.isSuccess()) {
            Account user = new Account();
            user.accountId = response.getString("a");
            user.token = response.getString("b");
            // True only when field c equals 1; any other value, including 0, leaves it false.
            user.isBinded = response.getInt("c") == 1;
            user.loginExtra = response.getString("d");
            user.birthday = response.getString("birthday");
            user.certifiedName = response.getString("real_name");
            // The name and password come from what the user typed, not from the response.
            user.nickname = account;
            user.password = password;
            user.gameId = ClientInfo.getAppLabel(loginView.getContext());
            SdkSettings.setLoginType(0);
            loginView.host.onLoginSuccess(user, true);
        } else if (response.getCode() == -11) {
            SdkHelper.showHint(response.getMsg());
            loginView.host.showLoginPanel();
        } else {
            loginView.toastAndShake(response.getMsg());
        }
    }

    @Override
    public final void onFailure(int error, String message) {
        DialogHelper.dismissLoading();
        loginView.toastAndShake(message);
    }
}
