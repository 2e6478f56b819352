/*
 * Sends every link the WebView tries to open through WebUrlHandler and returns true, so the
 * WebView never loads the URL itself; any reload goes through UrlLoadCallback.
 */
package com.c3733.sdk.core.ui.webview;

import android.webkit.WebView;

import com.c3733.sdk.core.helper.TrustingWebViewClient;
import com.c3733.sdk.core.helper.WebUrlHandler;

final class UrlInterceptClient extends TrustingWebViewClient {
	final WebViewActivity activity;

	UrlInterceptClient(WebViewActivity act) {
		activity = act;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebUrlHandler.handleUrlLoading(view, url, new UrlLoadCallback(this));
		return true;
	}
}
