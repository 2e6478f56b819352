/*
 * View client WebLinkView uses when JavaScript is not wanted. It refuses every navigation the page
 * starts, leaving only the URL loaded directly, and turns JavaScript off once a page finishes.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DisableJsWebViewClient extends WebViewClient {

	private WebLinkView owner;

	DisableJsWebViewClient(WebLinkView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(false);
		super.onPageFinished(view, url);
	}

}
