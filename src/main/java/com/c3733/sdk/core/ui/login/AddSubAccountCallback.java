/*
 * Handles the server reply to a create-sub-account request started by AddSubAccountListener. Both
 * paths hide the loading indicator and close the confirm dialog; only a successful reply reloads
 * the owning SubAccountView's list.
 */
package com.c3733.sdk.core.ui.login;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DialogHelper;

final class AddSubAccountCallback extends ResponseCallback {

	private AddSubAccountListener parent;
	private DialogInterface dialog;

	AddSubAccountCallback(AddSubAccountListener parent, DialogInterface dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		DialogHelper.dismissLoading();
		if (response.isSuccess())
			parent.owner.updateLoginOptionInfo();
		// Any non-empty message is shown as a toast, whether the request succeeded or not.
		String msg = response.getMsg();
		if (!TextUtils.isEmpty(msg))
			SdkHelper.showToast(msg);
		dialog.dismiss();
	}

	@Override
	public void onFailure(int code, String error) {
		DialogHelper.dismissLoading();
		dialog.dismiss();
		SdkHelper.showToast(error);
	}
}
