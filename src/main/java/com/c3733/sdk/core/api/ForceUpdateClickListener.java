/*
 * Handles the cancel button of the dialog shown for reply code -100. When force is set the app
 * exits. Otherwise the stored response goes to SdkRequests.dispatchResponse with the
 * UpdateCheckCallback's own callback.
 */
package com.c3733.sdk.core.api;

import android.content.DialogInterface;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.utils.SDKUtil;

final class ForceUpdateClickListener implements DialogInterface.OnClickListener
{
    private UpdateCheckCallback outer;
    private boolean force;
    private ApiResponse response;

    ForceUpdateClickListener(UpdateCheckCallback outer, boolean force, ApiResponse response)
    {
        this.outer = outer;
        this.force = force;
        this.response = response;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (force)
        {
            ChannelHelper.exitApp();
        }
        else
        {
            try
            {
                // A throw here is logged and reported with code -1 and a fixed data-error message.
                // It goes to the callback, or, with none, becomes an init failure through CoreApi
                // and SDKUtil.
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
