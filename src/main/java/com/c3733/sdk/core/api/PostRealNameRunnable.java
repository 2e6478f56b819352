/*
 * Posted through the PostRequest's handler when the reply code is -9; it offers the server message
 * in a titled ConfirmDialog whose confirm leads to PostRealNameCallback.
 */
package com.c3733.sdk.core.api;

import android.text.TextUtils;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;

final class PostRealNameRunnable implements Runnable {
    private PostRequest owner;
    private ApiResponse response;

    PostRealNameRunnable(PostRequest postRequest, ApiResponse apiResponse) {
        this.owner = postRequest;
        this.response = apiResponse;
    }

    @Override
    public final void run() {
        try {
            DialogHelper.dismissLoading();
            // An empty message shows no dialog; if building or showing the dialog throws, the
            // message is shown as a hint instead.
            if (!TextUtils.isEmpty(this.response.getMsg())) {
                new ConfirmDialog(GameSDK.defaultSDK().getActivityContext()).show("\u9700\u8981\u5b9e\u540d\u8ba4\u8bc1", this.response.getMsg(), "", "", new PostRealNameCallback(this));
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(this.response.getMsg())) {
                SdkHelper.showHint(this.response.getMsg());
            }
        } finally {
            // Runs on every path, so the request ends with a failure carrying the reply's code and
            // an empty message, whether or not a dialog appeared.
            this.owner.handler.dispatchFailure(this.response.getCode(), "");
        }
    }
}
