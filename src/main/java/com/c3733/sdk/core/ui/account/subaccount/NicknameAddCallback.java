/*
 * Handles the server reply to the sub-account creation request sent from NicknameDialog. Both
 * outcomes clear the shared loading indicator and close the dialog. A successful reply also asks
 * the dialog's listener to refresh its login options.
 */
package com.c3733.sdk.core.ui.account.subaccount;

import android.text.TextUtils;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;

final class NicknameAddCallback extends ResponseCallback {
    private NicknameDialog dialog;

    NicknameAddCallback(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int code, String msg) {
        DialogHelper.dismissLoading();
        dialog.dismiss();
        SdkHelper.showToast(msg);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        // A reply can arrive here yet report failure; then the refresh is skipped and only its
        // message, if any, is shown.
        if (response.isSuccess() && dialog.listener != null) {
            dialog.listener.updateLoginOptionInfo();
        }

        String msg = response.getMsg();
        if (!TextUtils.isEmpty(msg)) {
            SdkHelper.showToast(msg);
        }
        dialog.dismiss();
    }
}
