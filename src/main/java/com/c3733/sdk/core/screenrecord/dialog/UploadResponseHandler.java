/*
 * Receives the answer to the second request, which submits the uploaded video's URL. Any answer
 * closes the loading dialog. A successful response schedules PostUploadTask 500 ms later on the
 * preview's handler. A request failure toasts its message, and an unsuccessful response toasts its
 * msg only when that is non-empty.
 */
package com.c3733.sdk.core.screenrecord.dialog;

import android.text.TextUtils;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;

final class UploadResponseHandler extends ResponseCallback {

    final VideoPreviewView owner;

    UploadResponseHandler(VideoPreviewView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        DialogHelper.dismissLoading();
        SdkHelper.showToast(errorMessage);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        if (response.isSuccess()) {
            owner.handler.postDelayed(new PostUploadTask(this), 500);
        } else {
            String errMsg = response.getMsg();
            if (!TextUtils.isEmpty(errMsg)) {
                SdkHelper.showToast(errMsg);
            }
        }
    }

}
