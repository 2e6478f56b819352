/*
 * Handles the reply to the sub-account check started by ProductPanelView, and dismisses the
 * loading indicator first on every path. A failure with code -2 asks the panel's callback to retry
 * login, and any other failure shows a toast. A successful reply selects the panel's bound record;
 * an unsuccessful one shows the server's message.
 */
package com.c3733.sdk.core.widget;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;

final class ProductRequestCallback extends ResponseCallback {
    private ProductPanelView owner;

    ProductRequestCallback(ProductPanelView view) {
        owner = view;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        DialogHelper.dismissLoading();
        if (errorCode == -2) {
            // owner.callback is set here, because the panel only sends the request when its
            // callback is non-null.
            owner.callback.retryLogin();
        } else {
            SdkHelper.showToast(errorMsg);
        }
    }

    @Override
    public void onSuccess(ApiResponse data) {
        DialogHelper.dismissLoading();
        if (data.isSuccess()) {
            owner.callback.onAccountSelected(owner.data);
        } else {
            SdkHelper.showToast(data.getMsg());
        }
    }
}
