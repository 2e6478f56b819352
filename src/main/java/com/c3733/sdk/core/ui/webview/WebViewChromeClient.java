package com.c3733.sdk.core.ui.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {
	private WebViewActivity activity;

	WebViewChromeClient(WebViewActivity act) {
		activity = act;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setProgress(newProgress);
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
	}
}
