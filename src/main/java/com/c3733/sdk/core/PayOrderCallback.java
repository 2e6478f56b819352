/*
 * Handles the create-order reply and sends the player on to payment. On success the values under
 * keys a, b and c are copied into the shared CoreApi payParams, then the pay URL either goes out
 * as a JSON message through MessageManager when SdkHelper.isEnvironmentMatch holds, or opens
 * PaymentActivity with the pay and result URLs. Each failure path ends in CoreApi.payError.
 */
package com.c3733.sdk.core;

import android.app.Activity;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.message.MessageManager;
import com.c3733.sdk.core.message.SendCallback;
import com.c3733.sdk.core.ui.pay.PaymentActivity;

import org.json.JSONObject;

class PayOrderCallback extends ResponseCallback implements SendCallback {

    private CoreApi api;
    private Activity activity;

    PayOrderCallback(CoreApi api, Activity activity) {
        this.api = api;
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode, String error) {
        SdkLog.debug("create order failure:" + errorCode + "-" + error);
        // The loading dialog is closed on both outcomes before any hint appears.
        DialogHelper.dismissLoading();
        SdkHelper.showHint(error);
        CoreApi.payError(error);
    }

    @Override
    public void onSuccess(ApiResponse result) {
        DialogHelper.dismissLoading();
        if (result.isSuccess()) {
            try {
                api.payParams.pay_id = result.getString("a");
                api.payParams.order_id = result.getString("b");
                api.payParams.pay_token = result.getString("c");
                String payUrl = result.getString("url");
                String resultUrl = result.getString("resultUrl");
                if (SdkHelper.isEnvironmentMatch()) {
                    // The message carries the pay URL and order id as given; this object passes
                    // itself as the SendCallback for the send.
                    JSONObject object = new JSONObject();
                    object.put("code", 1002);
                    object.put("payUrl", payUrl);
                    object.put("orderId", api.payParams.order_id);
                    object.put("msgType", 1);
                    MessageManager.getInstance().sendMessage2(object.toString(), this);
                } else {
                    PaymentActivity.startActivity(activity, payUrl, resultUrl);
                }
            } catch (Exception e) {
                SdkLog.error(e);
                CoreApi.payError("数据异常");
            }
        } else {
            SdkHelper.showHint(result.getMsg());
            CoreApi.payError(result.getMsg());
        }
    }
}
