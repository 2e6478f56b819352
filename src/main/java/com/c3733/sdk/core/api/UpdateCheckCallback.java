/*
 * Checks a reply for an update instruction before letting it reach the wrapped callback. On
 * success, update_rule 1 or 2 opens an update dialog whose buttons decide what happens next, and
 * any other rule dispatches at once. Code -100 opens a dialog showing the server's message, and
 * any other code is a failure. Failures go to the wrapped callback, or, when there is none, become
 * an SDK init failure through CoreApi and SDKUtil.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.widget.dialog.ConfirmDialogView;
import com.c3733.sdk.utils.SDKUtil;

final class UpdateCheckCallback extends ResponseCallback
{
    /**
     * Package-visible so the dialog listeners can resume dispatch or report failure to it; may be
     * null.
     */
    final ResponseCallback callback;

    UpdateCheckCallback(ResponseCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int status, String msg)
    {
        if (callback != null)
        {
            callback.onFailure(status, msg);
        }
        else
        {
            CoreApi coreApi = CoreApi.getCoreApi();
            if (coreApi != null)
            {
                coreApi.initFailure();
            }
            SDKUtil.initFailure(msg);
        }
    }

    @Override
    public final void onSuccess(ApiResponse response)
    {
        try
        {
            if (response.isSuccess())
            {
                // Rule 1 labels the cancel button exit and closes the app. Rule 2 labels it
                // continue and dispatches normally. Both offer a download button that opens the
                // link and exits a second later.
                int ruleId = response.getInt("update_rule");
                if (ruleId == 1 || ruleId == 2)
                {
                    // The download link is read from the game_id field of the data.
                    final String url = response.getString("game_id");
                    ConfirmDialogView builder = new ConfirmDialogView(GameSDK.defaultSDK().getActivityContext());
                    builder.setTitle("温馨提示");
                    builder.setMessage("当前游戏有新版本，请下载最新版游戏！");
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    builder.setCancelable(false);
                    builder.setCancelButton(ruleId == 1 ? "退出" : "继续游戏", new UpdateRuleClickListener(this, ruleId, response));
                    builder.setConfirmButton("去下载", new DownloadClickListener(this, url));
                    builder.show();
                }
                else
                {
                    SdkRequests.dispatchResponse(response, callback);
                }
            }
            else if (response.getCode() == -100)
            {
                // force is true when the field is absent or data is not an object, so cancelling
                // then exits.
                final boolean force = response.getBoolean("force", true);
                final String url = response.getString("game_id");
                ConfirmDialogView builder = new ConfirmDialogView(GameSDK.defaultSDK().getActivityContext());
                builder.setTitle("温馨提示");
                builder.setMessage(response.getMsg());
                builder.setCancelable(false);
                builder.setCancelButton("取消", new ForceUpdateClickListener(this, force, response));
                builder.setConfirmButton("确定", new OpenUrlExitClickListener(this, url));
                builder.show();
            }
            else
            {
                if (callback != null)
                {
                    callback.onFailure(response.getCode(), response.getMsg());
                }
                else
                {
                    CoreApi coreApi = CoreApi.getCoreApi();
                    if (coreApi != null)
                    {
                        coreApi.initFailure();
                    }
                    SDKUtil.initFailure(response.getMsg());
                }
            }
        }
        catch (Exception e)
        {
            SdkLog.logError(e);
            if (callback != null)
            {
                callback.onFailure(-1, "数据异常");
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
