/*
 * Finishes the stored-password auto login started by AutoLoginView.loginByPassword. It writes the
 * reply into the view's existing loginInfo rather than into a new Account. On success the account
 * goes to the layout with true. Code -11 returns to the login panel, and other non-success replies
 * cancel the view and shake the container.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DialogHelper;

final class PasswordLoginCallback extends ResponseCallback {
    private AutoLoginView view;

    PasswordLoginCallback(AutoLoginView view) {
        this.view = view;
    }

    @Override
    public void onFailure(int code, String msg) {
        // A failure arriving after cancel() is dropped, as a late success is.
        if (!view.cancelled) {
            DialogHelper.dismissLoading();
            SdkHelper.showToast(msg);
            view.cancel();
            view.loginLayout.shakeContainer();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (!view.cancelled) {
            if (response.isSuccess()) {
                view.loginInfo.accountId = response.getString("a");
                view.loginInfo.token = response.getString("b");
                // True only when c equals 1; any other value, including 0, gives false.
                view.loginInfo.isBinded = response.getInt("c") == 1;
                view.loginInfo.loginExtra = response.getString("d");
                view.loginInfo.birthday = response.getString("birthday");
                view.loginInfo.certifiedName = response.getString("real_name");
                view.loginInfo.gameId = ClientInfo.getAppLabel(view.getContext());
                // loginInfo keeps the nickname and password it was loaded with; only the reply
                // fields and gameId are overwritten before it is passed on.
                view.loginLayout.onLoginSuccess(view.loginInfo, true);
                view.dismissLoading();
            } else if (response.getCode() == -11) {
                SdkHelper.showToast(response.getMsg());
                // cancel runs before showLoginPanel, so cancelled is set and the loading text
                // stopped before the panel appears.
                view.cancel();
                view.loginLayout.showLoginPanel();
            } else {
                SdkHelper.showToast(response.getMsg());
                view.cancel();
                view.loginLayout.shakeContainer();
            }
        }
    }
}
