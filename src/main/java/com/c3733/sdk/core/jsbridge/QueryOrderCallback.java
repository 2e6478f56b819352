/*
 * Turns the order-query reply into a payment result for the SDK. Every path dismisses the loading
 * dialog, reports one payError or paySuccess to CoreApi, and closes the payment activity with
 * false.
 */
package com.c3733.sdk.core.jsbridge;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;

import org.json.JSONObject;

class QueryOrderCallback extends ResponseCallback {

    private QueryOrderTask task;

    QueryOrderCallback(QueryOrderTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        DialogHelper.dismissLoading();
        if (result.isSuccess()) {
            try {
                JSONObject obj = result.getJsonObject("a");
                String status = obj.getString("status");
                // Only status "2" in the "a" object counts as paid; any other value, for example
                // "1", is reported as a failure.
                if ("2".equals(status)) {
                    CoreApi.paySuccess("支付成功");
                } else {
                    CoreApi.payError("支付失败");
                }
                task.owner.paymentActivity.close(false);
            } catch (Exception e) {
                // A missing status field or any other parse error lands here and is reported as a
                // payment failure.
                SdkLog.error(e);
                CoreApi.payError("支付失败");
                task.owner.paymentActivity.close(false);
            }
        } else {
            CoreApi.payError(result.getMsg());
            task.owner.paymentActivity.close(false);
        }
    }

    @Override
    public void onFailure(int statusCode, String reason) {
        DialogHelper.dismissLoading();
        CoreApi.payError("支付失败");
        task.owner.paymentActivity.close(false);
    }
}
