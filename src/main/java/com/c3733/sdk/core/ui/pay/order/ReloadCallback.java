/*
 * Decides what the PayCenterView web view shows after WebUrlHandler processes a link: the returned
 * URL if there is one, otherwise targetUrl if set, otherwise a reload of the current page.
 */
package com.c3733.sdk.core.ui.pay.order;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.ReturnUrlCallback;

final class ReloadCallback implements ReturnUrlCallback {

	/*
	 * 成员变量
	 */
	private PayCenterWebClient owner;

	ReloadCallback(PayCenterWebClient owner) {
		this.owner = owner;
	}

	@Override
	public final void onReturnUrl(String returnUrl) {
		if (SdkHelper.isBlank(returnUrl)) {
			if (SdkHelper.isBlank(owner.owner.targetUrl))
				owner.owner.webView.reload();
			else
				owner.owner.webView.loadUrl(owner.owner.targetUrl);
		} else
			owner.owner.webView.loadUrl(returnUrl);
	}

}
