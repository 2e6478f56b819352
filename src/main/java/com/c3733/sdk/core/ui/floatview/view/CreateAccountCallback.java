/*
 * Handles the reply to a sub-account creation request started by NewAccountClickListener. It
 * closes the loading indicator and the confirm dialog in every outcome.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.adapter.SdkHelper;

final class CreateAccountCallback extends ResponseCallback {

    private NewAccountClickListener clickListener;
    private DialogInterface dialog;

    /**
     * The listener gives access to the owning SmallAccountView. The dialog is the confirm dialog
     * to close once the request finishes.
     */
    CreateAccountCallback(NewAccountClickListener clickListener, DialogInterface dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        DialogHelper.dismissLoading();
        dialog.dismiss();
        SdkHelper.showToast(errorMsg);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();

        if (response.isSuccess()) { //创建成功后重新加载小号列表
            clickListener.owner.loadAccounts();
        }

        // Any server message is shown, whether or not creation succeeded.
        String msg = response.getMsg();
        if (!TextUtils.isEmpty(msg)) {
            SdkHelper.showToast(msg);
        }
        dialog.dismiss();
    }
}
