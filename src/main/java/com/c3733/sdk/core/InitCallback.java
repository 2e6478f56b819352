/*
 * Receives the SDK init request result. Failure clears sdkReady and reports through both CoreApi
 * and SDKUtil; success sets initSuccessPending and calls SDKUtil.initSuccess right away only when
 * no update dialog is showing.
 */
package com.c3733.sdk.core;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.utils.SDKUtil;

final class InitCallback extends ResponseCallback {

    private CoreApi api;

    InitCallback(CoreApi api) {
        this.api = api;
    }

    @Override
    public void onFailure(int errorCode, String error) {
        api.sdkReady = false;
        api.initFailure();
        SDKUtil.initFailure(error);
    }

    @Override
    public void onSuccess(ApiResponse result) {
        api.sdkReady = false;
        api.initSuccessPending = true;
        if (!api.updateDialogShowing) {
            SDKUtil.initSuccess();
        }
    }
}
