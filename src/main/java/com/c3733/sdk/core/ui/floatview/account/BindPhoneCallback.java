/*
 * Handles the server reply to a bind request sent from BindPhoneDialog.isValid. On success it
 * stores the number in the session, marks the current account as bound and saves it when it is a
 * su account, resets the shared countdown, refreshes and closes the dialog, and then calls the
 * listener; otherwise it clears the loading indicator and shows the message.
 */
package com.c3733.sdk.core.ui.floatview.account;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.UserDao;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.model.UserSession;

final class BindPhoneCallback extends ResponseCallback {

	private BindPhoneDialog owner;
	private String phone;
	
	BindPhoneCallback(BindPhoneDialog dialog, String phone) {
		owner = dialog;
		this.phone = phone;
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
			UserSession session = UserSession.getInstance();
			// Stores the number that was sent, so getTitle shows the unbind title the next time
			// the dialog opens.
			session.mobile = phone;
			
			SdkHelper.showToast("绑定成功");
			Account account = CoreApi.getUserInfo();
			if (account != null && account.isSuAccount()) {
				account.isBinded = true;
				UserDao.saveInfo(account);
			}
			CountdownManager.getInstance().reset();
			owner.refreshAccount();
			// Dismissed before onConfirm, and dismiss also detaches the countdown callback.
			owner.dismiss();
			if (owner.listener != null)
				owner.listener.onConfirm();
			
		} else {
			owner.showToast(resp.getMsg());
		}
	}
}
