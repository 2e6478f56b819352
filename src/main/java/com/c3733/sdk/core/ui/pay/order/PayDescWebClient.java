/*
 * Keeps web links inside the explanation view and hands every other scheme to ClientInfo.openUrl
 * so something outside the view can handle it.
 */
package com.c3733.sdk.core.ui.pay.order;

import android.webkit.WebView;

import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.TrustingWebViewClient;

final class PayDescWebClient extends TrustingWebViewClient {

	// 成员变量
	private PayDescView owner;
	
	PayDescWebClient(PayDescView payDescView) {
    	owner = payDescView;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The "http" prefix also matches "https". Any other scheme stops the current load before
		// being handed off.
		if (url.startsWith("http"))
			view.loadUrl(url);
		else {
			view.stopLoading();
			ClientInfo.openUrl(owner.getContext(), url, null);
		}
		return true;
	}

}
