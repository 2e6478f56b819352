/*
 * Handles the order query started by PaymentActivity.close: it dismisses the loading message,
 * finishes the activity and reports success or failure to CoreApi, depending on the request
 * outcome and the order status in the response.
 */
package com.c3733.sdk.core.ui.pay;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;

import org.json.JSONObject;

final class PaymentCallback extends ResponseCallback
{
    private PaymentActivity activity;

    PaymentCallback(PaymentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, String msg)
    {
        DialogHelper.dismissLoading();
        activity.finish();
        // A failed request appends the server message to a fixed failure prefix.
        CoreApi.payError("支付失败:" + msg);
    }

    @Override
    public final void onSuccess(ApiResponse response)
    {
        DialogHelper.dismissLoading();

        if (response.isSuccess())
        {
            try
            {
                JSONObject data = response.getJsonObject("a");
                // A missing status field makes getString throw, which the catch below turns into a
                // failure report.
                String status = data.getString("status");

                // status "2" means the order has been paid
                if ("2".equals(status))
                {
                    CoreApi.paySuccess("支付成功");
                }
                else
                {
                    CoreApi.payError("支付失败");
                }

                activity.finish();
            }
            catch (Exception e)
            {
                activity.finish();
                SdkLog.logException(e);
                CoreApi.payError("支付失败");
            }
        }
        else
        {
            // A response flagged unsuccessful reports the server message as the error.
            activity.finish();
            CoreApi.payError(response.getMsg());
        }
    }
}
