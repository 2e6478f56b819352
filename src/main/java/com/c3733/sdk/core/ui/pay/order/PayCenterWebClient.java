/*
 * Web client for the recharge center. It picks a cache mode for each page load from network
 * availability and sends every navigation through WebUrlHandler, whose ReloadCallback decides what
 * the owning view loads next.
 */
package com.c3733.sdk.core.ui.pay.order;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.TrustingWebViewClient;
import com.c3733.sdk.core.helper.WebUrlHandler;

final class PayCenterWebClient extends TrustingWebViewClient {

	/**
	 * 成员变量
	 */
	final PayCenterView owner;
	
	PayCenterWebClient(PayCenterView payCenterView) {
		owner = payCenterView;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// When online, normal cache rules apply. When offline, cached copies are used even if
		// stale, so a page visited before can still show.
		if (InputValidator.isNetworkAvailable(owner.getContext()))
			owner.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		else
			owner.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebUrlHandler.handleUrlLoading(view, url, new ReloadCallback(this));
        // Returning true stops the WebView from loading the URL itself; any load happens only
        // through ReloadCallback.
        return true;
	}

}
