/*
 * Handles the reply to a phone-plus-code login. On either outcome it closes the loading dialog. A
 * rejected reply or a network failure shakes the card and shows the message. On success it builds
 * an Account marked as bound, with the phone as nickname and an empty password. It saves the
 * phone, the code, the s1 and s2 values and the phone-login flags in SdkSettings, then reports to
 * the host with false as the second argument, where AccountLoginCallback2 passes true.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DialogHelper;

final class PhoneLoginCallback extends ResponseCallback {

    private LoginView loginView;
    private String phone;
    private String code;

    PhoneLoginCallback(LoginView loginView, String phone, String code) {
        this.loginView = loginView;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public final void onFailure(int code, String msg) {
        DialogHelper.dismissLoading();
        loginView.toastAndShake(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        if (response.isSuccess()) {
            Account account = new Account();
            account.accountId = response.getString("a");
            account.token = response.getString("b");
            // Always true on this path, while token login reads the binding state from the reply.
            account.isBinded = true;
            account.loginExtra = response.getString("d");
            account.birthday = response.getString("birthday");
            account.certifiedName = response.getString("real_name");
            // s1 and s2 are not put on the Account; they are only saved in settings below.
            String s1 = response.getString("s1");
            String s2 = response.getString("s2");
            account.nickname = phone;
            account.password = "";
            account.gameId = ClientInfo.getAppLabel(loginView.getContext());
            SdkSettings.setLoginType(1);
            // Saved so LoginView.initData can put the number back into the phone field next time.
            SdkSettings.saveLoginPhone(phone);
            SdkSettings.savePhoneCode(code);
            SdkSettings.saveLoginPhoneS1(s1);
            SdkSettings.saveLoginPhoneS2(s2);
            SdkSettings.setPhoneLogin(true);
            loginView.host.onLoginSuccess(account, false);
        } else {
            // The message is shown even when it is empty, unlike in AccountLoginCallback2.
            loginView.toastAndShake(response.getMsg());
        }
    }
}
