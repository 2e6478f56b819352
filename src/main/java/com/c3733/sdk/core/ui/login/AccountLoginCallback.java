/*
 * Completes the one-time-code login that AccountLoginTask starts for a cached account. The result
 * is reported to the owning AutoLoginView and its LoginLayout. The callback reaches the view
 * through the task, reading its cancelled flag, context and layout, and it takes the displayed
 * username from the task as well.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DialogHelper;

/**
 * Result of the one-time code login. Success builds a fresh Account; -11 reopens the login panel;
 * other errors shake the container.
 */
final class AccountLoginCallback extends ResponseCallback {
    /**
     * Source of both the owning AutoLoginView and the username shown on screen.
     */
    private AccountLoginTask parent;

    AccountLoginCallback(AccountLoginTask parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(int code, String msg) {
        // A failure arriving after cancel() is dropped, as a late success is.
        if (!parent.owner.cancelled) {
            DialogHelper.dismissLoading();
            SdkHelper.showToast(msg);
            // cancel() sets cancelled, so any later reply for this view is ignored, and it hands
            // control back to the layout through cancelLogin.
            parent.owner.cancel();
            parent.owner.loginLayout.shakeContainer();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (!parent.owner.cancelled) {
            DialogHelper.dismissLoading();
            if (response.isSuccess()) {
                Account info = new Account();
                info.accountId = response.getString("a");
                info.token = response.getString("b");
                info.isBinded = response.getInt("c") == 1;
                info.loginExtra = response.getString("d");
                info.birthday = response.getString("birthday");
                info.certifiedName = response.getString("real_name");
                info.gameId = ClientInfo.getAppLabel(parent.owner.getContext());
                // The nickname is the cached display name given to the task, which may be an empty
                // string, not a value from the reply.
                info.nickname = parent.username;
                // false is passed to onLoginSuccess here, while the password and username login
                // callbacks pass true.
                parent.owner.loginLayout.onLoginSuccess(info, false);
                // Unlike the other login callbacks, this one turns auto login off and records
                // login type 3.
                SdkSettings.setAutoLogin(false);
                SdkSettings.setLoginType(3);
                // The view's own loading text is stopped last; the shared loading dialog was
                // already dismissed at the top.
                parent.owner.dismissLoading();
            } else if (response.getCode() == -11) {
                SdkHelper.showToast(response.getMsg());
                parent.owner.cancel();
                parent.owner.loginLayout.showLoginPanel();
            } else {
                SdkHelper.showToast(response.getMsg());
                parent.owner.cancel();
                parent.owner.loginLayout.shakeContainer();
            }
        }
    }
}
