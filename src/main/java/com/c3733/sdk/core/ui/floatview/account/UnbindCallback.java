/*
 * Handles the reply to the unbind request. On success it resets the countdown, clears the session
 * number so the next BindPhoneDialog opens in bind mode, refreshes account data and closes the
 * dialog without calling its listener. A failure only shows the message.
 */
package com.c3733.sdk.core.ui.floatview.account;

import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.model.UserSession;

final class UnbindCallback extends ResponseCallback {

	private BindPhoneDialog owner;
	
	UnbindCallback(BindPhoneDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onFailure(int errCode, String errMsg) {
		DialogHelper.dismissLoading();
		owner.showToast(errMsg);
	}

	@Override
	public final void onSuccess(ApiResponse resp) {
		DialogHelper.dismissLoading();
		
		if (resp.isSuccess()) {
			CountdownManager.getInstance().reset();

			UserSession session = UserSession.getInstance();
			session.mobile = null;
			
			SdkHelper.showToast("解绑成功");
			owner.refreshAccount();
			owner.dismiss();
			
		} else {
			owner.showToast(resp.getMsg());
		}
	}
}
