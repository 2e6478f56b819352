/*
 * Handles the cancel button of the update_rule dialog. Rule 1 exits the app. Rule 2 resumes normal
 * handling by giving the stored response to SdkRequests.dispatchResponse with the
 * UpdateCheckCallback's callback.
 */
package com.c3733.sdk.core.api;

import android.content.DialogInterface;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.utils.SDKUtil;

final class UpdateRuleClickListener implements DialogInterface.OnClickListener
{
    private UpdateCheckCallback outer;
    private int ruleId;
    private ApiResponse response;

    UpdateRuleClickListener(UpdateCheckCallback outer, int ruleId, ApiResponse response)
    {
        this.outer = outer;
        this.ruleId = ruleId;
        this.response = response;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (ruleId == 1)
        {
            ChannelHelper.exitApp();
        }
        else
        {
            try
            {
                // A throw from dispatch is logged and reported as -1 with a fixed data-error
                // message. It goes to the callback or, without one, becomes an init failure.
                SdkRequests.dispatchResponse(response, outer.callback);
            }
            catch (Exception e)
            {
                SdkLog.logError(e);
                if (outer.callback != null)
                {
                    outer.callback.onFailure(-1, "数据异常");
                }
                else
                {
                    CoreApi coreApi = CoreApi.getCoreApi();
                    if (coreApi != null)
                    {
                        coreApi.initFailure();
                    }
                    SDKUtil.initFailure("数据异常");
                }
            }
        }
    }
}
