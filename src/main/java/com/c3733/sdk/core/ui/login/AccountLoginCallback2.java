/*
 * Handles the server reply to a token authorization login started by LoginView.loginWithAuthToken.
 * On either outcome it clears the view's loggingIn flag and closes the loading dialog. A
 * successful reply becomes an Account; the login type and the token are stored in SdkSettings, and
 * the host is told of the login. A rejected reply only shows its message.
 */
package com.c3733.sdk.core.ui.login;

import android.text.TextUtils;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DialogHelper;

final class AccountLoginCallback2 extends ResponseCallback {

    private LoginView loginView;
    private String phone;

    AccountLoginCallback2(LoginView loginView, String phone) {
        this.loginView = loginView;
        this.phone = phone;
    }

    @Override
    public final void onFailure(int code, String msg) {
        // Cleared first on each outcome so the guard in loginWithAuthToken accepts the next
        // authorization attempt.
        loginView.loggingIn = false;
        DialogHelper.dismissLoading();
        loginView.toastAndShake(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        loginView.loggingIn = false;
        DialogHelper.dismissLoading();
        if (response.isSuccess()) {
            Account account = new Account();
            account.accountId = response.getString("a");
            account.token = response.getString("b");
            // Only an integer of exactly 1 counts as bound; 0 or any other value leaves isBinded
            // false.
            account.isBinded = response.getInt("c") == 1;
            account.loginExtra = response.getString("d");
            account.birthday = response.getString("birthday");
            account.certifiedName = response.getString("real_name");
            account.gameId = ClientInfo.getAppLabel(loginView.getContext());
            account.nickname = response.getString("username");
            account.avatarUrl = response.getString("h");
            SdkSettings.setLoginType(2);
            // What is saved here is the token handed to the constructor, which is kept in the
            // field named phone.
            SdkSettings.saveAuthToken(phone);
            loginView.host.onLoginSuccess(account, true);
        } else {
            String msg = response.getMsg();
            // A null or empty message shows nothing at all, not even the shake.
            if (!TextUtils.isEmpty(msg))
                loginView.toastAndShake(msg);
        }

    }
}
