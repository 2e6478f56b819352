/*
 * Takes the URL that WebUrlHandler returns and loads it into the owning activity's WebView; a
 * blank result is ignored and the current page stays as it is.
 */
package com.c3733.sdk.core.ui.webview;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.ReturnUrlCallback;

final class UrlLoadCallback implements ReturnUrlCallback {
	private UrlInterceptClient client;

	UrlLoadCallback(UrlInterceptClient interceptor) {
		client = interceptor;
	}

	@Override
	public final void onReturnUrl(String url) {
		if (!SdkHelper.isBlank(url)) {
			client.activity.webView.loadUrl(url);
		}
	}
}
