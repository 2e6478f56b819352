package com.c3733.sdk.core.comment;

import android.text.TextUtils;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;

final class CommentSubmitCallback extends ResponseCallback {
    private CommentDialog dialog;

    CommentSubmitCallback(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(int status, String msg) {
        SdkHelper.showToast(msg);
        DialogHelper.dismissLoading();
    }

    /**
     * The server message is shown on any outcome. The dialog closes only on success, so the typed
     * text stays for a retry.
     */
    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        String cause = response.getMsg();
        if (!TextUtils.isEmpty(cause)) {
            SdkHelper.showToast(cause);
        }
        if (response.isSuccess()) {
            dialog.hostDialog.dismiss();
        }
    }
}
