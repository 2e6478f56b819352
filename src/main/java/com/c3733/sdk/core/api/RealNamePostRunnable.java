/*
 * GameRequest's counterpart of PostRealNameSubmitRunnable, posted through its handler for reply
 * code -30: it dismisses the loading view, shows a non-empty server message in an untitled
 * ConfirmDialog, and falls back to a hint if the dialog throws.
 */
package com.c3733.sdk.core.api;

import android.text.TextUtils;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;

final class RealNamePostRunnable implements Runnable {
    private GameRequest owner;
    private ApiResponse response;

    RealNamePostRunnable(GameRequest gameRequest, ApiResponse apiResponse) {
        this.owner = gameRequest;
        this.response = apiResponse;
    }

    @Override
    public final void run() {
        try {
            DialogHelper.dismissLoading();
            if (!TextUtils.isEmpty(this.response.getMsg())) {
                new ConfirmDialog(GameSDK.defaultSDK().getActivityContext()).show("", this.response.getMsg(), "", null, new RealNamePostCallback(this));
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(this.response.getMsg())) {
                SdkHelper.showHint(this.response.getMsg());
            }
        } finally {
            // Reports failure with the reply's code and an empty message on every path, dialog or
            // not.
            this.owner.handler.dispatchFailure(this.response.getCode(), "");
        }
    }
}
