/*
 * Handles the reply to the certify request from RealNameDialog.isValid. On success it marks the
 * session as certified, refreshes account data, shows any server message, notifies the listener
 * and closes the dialog.
 */
package com.c3733.sdk.core.ui.floatview.account;

import android.text.TextUtils;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.model.UserSession;

final class RealNameCallback extends ResponseCallback {

	private RealNameDialog owner;
	
	RealNameCallback(RealNameDialog dialog) {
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
			UserSession.getInstance().authStatus = 1;
			owner.refreshAccount();
			// The success message is optional; an empty one shows no toast.
			if (!TextUtils.isEmpty(resp.getMsg()))
				SdkHelper.showToast(resp.getMsg());
			if (owner.listener != null)
				owner.listener.onSuccess();
			owner.dismiss();
		} else {
			owner.showToast(resp.getMsg());
		}
	}
}
