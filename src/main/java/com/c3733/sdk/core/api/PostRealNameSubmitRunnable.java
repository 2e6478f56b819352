/*
 * Posted through the PostRequest's handler for reply code -30. It follows PostRealNameRunnable's
 * steps: dismiss the loading view, show a non-empty message in an untitled ConfirmDialog with a
 * null fourth argument, and fall back to a hint if that throws.
 */
package com.c3733.sdk.core.api;

import android.text.TextUtils;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;

final class PostRealNameSubmitRunnable implements Runnable {
    private PostRequest owner;
    private ApiResponse response;

    PostRealNameSubmitRunnable(PostRequest postRequest, ApiResponse apiResponse) {
        this.owner = postRequest;
        this.response = apiResponse;
    }

    @Override
    public final void run() {
        try {
            DialogHelper.dismissLoading();
            if (!TextUtils.isEmpty(this.response.getMsg())) {
                new ConfirmDialog(GameSDK.defaultSDK().getActivityContext()).show("", this.response.getMsg(), "", null, new PostRealNameSubmitCallback(this));
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(this.response.getMsg())) {
                SdkHelper.showHint(this.response.getMsg());
            }
        } finally {
            // Dispatches the reply's code with an empty message even when no dialog was shown
            // because the message was empty.
            this.owner.handler.dispatchFailure(this.response.getCode(), "");
        }
    }
}
