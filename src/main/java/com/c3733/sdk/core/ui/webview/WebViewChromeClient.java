package com.c3733.sdk.core.ui.webview;

import android.webkit.WebView;

import com.c3733.sdk.core.widget.dialog.WebViewDialogChromeClient;

/** The page's progress on the activity's bar, as in the web dialogs, and its title in the title bar. */
final class WebViewChromeClient extends WebViewDialogChromeClient {
	private WebViewActivity activity;

	WebViewChromeClient(WebViewActivity act) {
		super(act.progressBar);
		activity = act;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		activity.titleView.setText(title);
	}
}
