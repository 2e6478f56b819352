/*
 * Handles the reply to a nickname change from NicknameDialog, and both outcomes close the loading
 * indicator. A successful reply stores the new nickname in UserSession, refreshes the owner's
 * account display and closes the dialog; otherwise the server message is shown.
 */
package com.c3733.sdk.core.ui.floatview.account;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.helper.DialogHelper;

final class NicknameCallback extends ResponseCallback {
    private NicknameDialog owner;

    NicknameCallback(NicknameDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onFailure(int code, String msg) {
        DialogHelper.dismissLoading();
        owner.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        DialogHelper.dismissLoading();
        if (response.isSuccess()) {
            if (response != null) {
                UserSession.getInstance().nickname = response.getDataJson().optString("nickname");
            }
            owner.refreshAccount();
            owner.dismiss();
        } else {
            owner.showToast(response.getMsg());
        }
    }
}
