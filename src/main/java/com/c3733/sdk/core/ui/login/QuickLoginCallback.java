/*
 * Finishes the third-party credential auto login started by AutoLoginView.loginByToken. On success
 * it fills the view's loginInfo from the reply and sets its password to an empty string. It then
 * records login type 1, saves the nickname and the three third-party values through SdkSettings,
 * and passes the account to the layout. A non-success reply goes back to the login panel, as the
 * comment below describes.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DialogHelper;

final class QuickLoginCallback extends ResponseCallback {
    private AutoLoginView view;

    QuickLoginCallback(AutoLoginView view) {
        this.view = view;
    }

    @Override
    public void onFailure(int code, String msg) {
        // The shared loading dialog is dismissed first on both paths.
        DialogHelper.dismissLoading();
        SdkHelper.showToast(msg);
        view.cancel();
        view.loginLayout.shakeContainer();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        if (response.isSuccess()) {
            view.loginInfo.accountId = response.getString("a");
            view.loginInfo.token = response.getString("b");
            // Binding is set to true here rather than read from c.
            view.loginInfo.isBinded = true;
            view.loginInfo.loginExtra = response.getString("d");
            view.loginInfo.birthday = response.getString("birthday");
            view.loginInfo.certifiedName = response.getString("real_name");
            // Set to an empty string; this path sends no password.
            view.loginInfo.password = "";
            view.loginInfo.gameId = ClientInfo.getAppLabel(view.getContext());
            // Type 1 makes a later autoLogin take the loginByToken path.
            SdkSettings.setLoginType(1);
            SdkSettings.saveLoginPhone(view.loginInfo.nickname);
            SdkSettings.saveLoginPhoneS1(view.loginInfo.thirdPartyId);
            SdkSettings.saveLoginPhoneS2(view.loginInfo.thirdPartyToken);
            SdkSettings.savePhoneCode(view.loginInfo.thirdPartyExtra);
            view.loginLayout.onLoginSuccess(view.loginInfo, true);
        } else {
            // Any non-success response, unlike a transport failure, returns to the login panel
            // rather than shaking the container.
            view.cancel();
            view.loginLayout.showLoginPanel();
        }
    }
}
