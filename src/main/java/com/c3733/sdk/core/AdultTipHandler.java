/*
 * Handles a server reply about underage status by showing at most one dialog. The reply is wrapped
 * in UnderageStatus; a non-empty title takes priority and goes to CoreApi's forced dialog,
 * otherwise a non-empty underage rule is shown in a confirm dialog. In both branches nothing is
 * shown when the current activity is null or finishing, and a reply with neither text shows
 * nothing.
 */
package com.c3733.sdk.core;

import android.app.Activity;
import android.text.TextUtils;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.model.UnderageStatus;
import com.c3733.sdk.core.widget.dialog.ConfirmDialogView;

public final class AdultTipHandler extends ResponseCallback {

    @Override
    public void onSuccess(ApiResponse result) {
        UnderageStatus status = new UnderageStatus(result);
        if (!TextUtils.isEmpty(status.getTitle())) {
            Activity activity = (Activity) GameSDK.defaultSDK().getActivityContext();
            if (activity != null && !activity.isFinishing()) {
                CoreApi.showForceDialog("提示", status.getTitle(), true, status.isVerified());
            }
        } else if (!TextUtils.isEmpty(status.getUnderageRule())) {
            Activity activity = (Activity) GameSDK.defaultSDK().getActivityContext();
            if (activity != null && !activity.isFinishing()) {
                ConfirmDialogView dialog = new ConfirmDialogView(activity);
                dialog.setTitle("未成年玩家保护须知");
                // Not cancelable, so the player has to press the confirm button, whose
                // DismissListener only closes the dialog.
                dialog.setCancelable(false);
                dialog.setMessage(status.getUnderageRule());
                dialog.setConfirmButton("继续游戏", new DismissListener(this));
                dialog.show();
            }
        }
    }
}
