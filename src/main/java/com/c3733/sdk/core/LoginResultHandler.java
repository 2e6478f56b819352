/*
 * Handles the server reply to logging in with a sub-account taken from a ViewFactory. Both
 * outcomes dismiss the loading dialog and clear CoreApi.switchedAccount. On success the
 * sub-account id and binding are attached to the existing userInfo, auto login is enabled, and the
 * listener gets a LoginCallback before CoreApi.onEnterGame runs; a reply whose isSuccess is false
 * is sent to onFailure with its message.
 */
package com.c3733.sdk.core;

import android.app.Activity;
import android.text.TextUtils;

import com.c3733.sdk.core.account.PlayTimeTracker;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnLoginListener;

final class LoginResultHandler extends ResponseCallback {

    private CoreApi api;
    private OnLoginListener listener;
    private Activity activity;
    private ViewFactory subAccount;

    LoginResultHandler(CoreApi api, ViewFactory subAccount, OnLoginListener listener, Activity activity) {
        this.api = api;
        this.subAccount = subAccount;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode, String error) {
        DialogHelper.dismissLoading();
        SdkHelper.showToast(error);
        api.switchedAccount = null;
        if (!SdkHelper.isEnvironmentMatch()) {
            PlayTimeTracker.getInstance().stop();
        }
        UserSession.clear();
        api.userInfo = null;
        // The session and userInfo are cleared first, so login restarts from a logged-out state.
        api.login(activity, listener);
    }

    @Override
    public void onSuccess(ApiResponse result) {
        DialogHelper.dismissLoading();
        api.switchedAccount = null;
        if (result.isSuccess()) {

            // Precondition: userInfo was set by an earlier login step; this only adds the
            // sub-account details to it.
            api.userInfo.numericId = subAccount.id;
            api.userInfo.binding = subAccount;
            SdkSettings.setAutoLogin(true);
            if (listener != null) {
                LoginCallback callback = new LoginCallback();
                // A stored UserConfig subAccountId wins over the factory's xhId and is also shown
                // to the player as a hint.
                if (TextUtils.isEmpty(UserConfig.getInstance().subAccountId)) {
                    callback.mem_id = subAccount.xhId;
                } else {
                    callback.mem_id = UserConfig.getInstance().subAccountId;
                    SdkHelper.showHint("当前登录的小号id:" + UserConfig.getInstance().subAccountId);
                }
                callback.user_token = api.userInfo.token;
                listener.loginSuccess(callback);
            }
            CoreApi.onEnterGame();
        } else {
            onFailure(0, result.getMsg());
        }
    }

}
