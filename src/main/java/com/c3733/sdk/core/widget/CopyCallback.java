/*
 * Copies the text of a tapped link in the debug panel's info text to the clipboard, using the
 * panel's context, then shows a confirmation toast.
 */
package com.c3733.sdk.core.widget;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.TextCopyCallback;

final class CopyCallback implements TextCopyCallback {
	private DebugPanelView owner;

	CopyCallback(DebugPanelView dp) {
		owner = dp;
	}
	@Override
	public void onLinkClick(String text) {
		DeviceUtil.copyToClipboard(owner.getContext(), text);
		SdkHelper.showToast("已复制");
	}
}
