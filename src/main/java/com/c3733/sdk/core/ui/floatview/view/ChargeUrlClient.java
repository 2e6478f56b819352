/*
 * Intercepts every navigation in the charge web view and hands the URL to WebUrlHandler, together
 * with a ChargeUrlCallback that performs the actual load.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.webkit.WebView;

import com.c3733.sdk.core.helper.TrustingWebViewClient;
import com.c3733.sdk.core.helper.WebUrlHandler;

final class ChargeUrlClient extends TrustingWebViewClient {

	final ChargeView chargeView;

	ChargeUrlClient(ChargeView chargeView) {
		super();
		this.chargeView = chargeView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebUrlHandler.handleUrlLoading(view, url, new ChargeUrlCallback(this));
		// Returning true stops the WebView from loading the URL itself, so pages load only through
		// the callback.
		return true;
	}

}
