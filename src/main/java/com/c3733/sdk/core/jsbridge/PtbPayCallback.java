/*
 * Handles the reply to the ptbPay request from ClientJSInterface. Both callbacks first dismiss the
 * loading dialog that ptbPay showed. An API success shows PaySuccessDialog with the server
 * message, an API error toasts that message, and a request failure toasts a fixed 'request failed'
 * text. The payment activity is not closed here.
 */
package com.c3733.sdk.core.jsbridge;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.ui.pay.paysuccess.PaySuccessDialog;

class PtbPayCallback extends ResponseCallback {

    private ClientJSInterface owner;

    PtbPayCallback(ClientJSInterface cjsi) {
        this.owner = cjsi;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        DialogHelper.dismissLoading();
        if (result.isSuccess()) {
            PaySuccessDialog dialog = new PaySuccessDialog(owner.paymentActivity);
            dialog.setMessage(result.getMsg());
            dialog.show();
        } else {
            SdkHelper.showToast(result.getMsg());
        }
    }

    @Override
    public void onFailure(int statusCode, String reason) {
        DialogHelper.dismissLoading();
        SdkHelper.showToast("请求失败");
    }
}
