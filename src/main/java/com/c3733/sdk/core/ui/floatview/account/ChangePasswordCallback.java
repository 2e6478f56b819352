/*
 * Handles the server reply to a password change started by ChangePasswordDialog. Both outcomes
 * first close the loading indicator. On success it closes the dialog and logs out through its
 * PersonalCenterView; otherwise the dialog stays open and shows the error message.
 */
package com.c3733.sdk.core.ui.floatview.account;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DialogHelper;

final class ChangePasswordCallback extends ResponseCallback {
    private ChangePasswordDialog dialog;

    ChangePasswordCallback(ChangePasswordDialog owner) {
        dialog = owner;
    }

    @Override
    public final void onFailure(int code, String msg) {
        DialogHelper.dismissLoading();
        dialog.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        // A delivered response can still report failure, and only then does the dialog stay open.
        if (response.isSuccess()) {
            dialog.dismiss();
            // The toast uses SdkHelper instead of the dialog because the dialog has just been
            // dismissed.
            SdkHelper.showToast("修改成功，请重新登录");
            dialog.listener.logout();
        } else {
            dialog.showToast(response.getMsg());
        }
    }
}
