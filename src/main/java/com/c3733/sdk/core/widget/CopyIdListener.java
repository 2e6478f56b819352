/*
 * Click handler for the debug panel's id row that copies the Account's binding xhId to the
 * clipboard, then shows a toast.
 */
package com.c3733.sdk.core.widget;

import android.view.View;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.model.Account;

final class CopyIdListener implements View.OnClickListener {
	private DebugPanelView owner;
	private Account userInfo;

	CopyIdListener(DebugPanelView dp, Account ui) {
		owner = dp;
		userInfo = ui;
	}
	@Override
	public void onClick(View v) {
		// The Account is the one fetched when the panel was built, so nothing is copied if it or
		// its binding was null then.
		if (userInfo != null && userInfo.binding != null) {
			DeviceUtil.copyToClipboard(owner.getContext(), userInfo.binding.xhId);
			SdkHelper.showToast("小号id已复制");
		}
	}
}
