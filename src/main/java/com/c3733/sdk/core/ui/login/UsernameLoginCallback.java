/*
 * Finishes the authorized-name login that AutoLoginView.loginByAccount sends with the stored auth
 * token. A success builds a new Account whose nickname comes from the reply's username field. It
 * then records login type 2, saves the sent value again as the auth token and hands the account to
 * the layout. Non-success replies cancel the view and shake the container, and replies that arrive
 * after a cancel are ignored.
 */
package com.c3733.sdk.core.ui.login;

import android.text.TextUtils;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DialogHelper;

final class UsernameLoginCallback extends ResponseCallback {
    /**
     * The value sent to authorizeLogin, kept so it can be saved again on success.
     */
    private String username;
    private AutoLoginView view;

    UsernameLoginCallback(AutoLoginView view, String username) {
        this.view = view;
        this.username = username;
    }

    @Override
    public void onFailure(int code, String msg) {
        DialogHelper.dismissLoading();
        SdkHelper.showToast(msg);
        view.cancel();
        view.loginLayout.shakeContainer();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (!view.cancelled) {
            DialogHelper.dismissLoading();
            if (response.isSuccess()) {
                Account info = new Account();
                info.accountId = response.getString("a");
                info.token = response.getString("b");
                // c equal to 1 marks the account as bound; any other value does not.
                info.isBinded = response.getInt("c") == 1;
                info.loginExtra = response.getString("d");
                info.birthday = response.getString("birthday");
                info.certifiedName = response.getString("real_name");
                info.gameId = ClientInfo.getAppLabel(view.getContext());
                info.nickname = response.getString("username");
                // Type 2 makes a later autoLogin take loginByAccount with the token saved next.
                SdkSettings.setLoginType(2);
                SdkSettings.saveAuthToken(username);
                view.loginLayout.onLoginSuccess(info, true);
                // The loading text is stopped only after the layout has received the account.
                view.dismissLoading();
            } else {
                String msg = response.getMsg();
                // An empty message shows no toast, but the view is still cancelled and the container shaken.
                if (!TextUtils.isEmpty(msg)) {
                    SdkHelper.showToast(msg);
                }
                view.cancel();
                view.loginLayout.shakeContainer();
            }
        }
    }
}
