/*
 * Receives the reply to the SMS code request. A network failure or a failed reply enables the send
 * button again and resets the shared countdown that sendCode started. A successful reply leaves
 * the countdown running and shows the server message.
 */
package com.c3733.sdk.core.ui.floatview.account;

import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;

final class SendCodeCallback extends ResponseCallback {

	private BindPhoneDialog owner;
	
	SendCodeCallback(BindPhoneDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onFailure(int errCode, String errMsg) {
		DialogHelper.dismissLoading();
		
		owner.sendCodeButton.setTextColor(0xFFFF6905);
		owner.sendCodeButton.setEnabled(true);
		owner.sendCodeButton.setText("获取验证码");
		CountdownManager.getInstance().reset();

		owner.showToast(errMsg);
	}

	@Override
	public final void onSuccess(ApiResponse resp) {
		DialogHelper.dismissLoading();
		
		if (!resp.isSuccess()) {
			owner.sendCodeButton.setTextColor(0xFFFF6905);
			owner.sendCodeButton.setEnabled(true);
			owner.showToast(resp.getMsg());
			CountdownManager.getInstance().reset();
		} else {
			SdkHelper.showToast(resp.getMsg());
		}
	}
}
