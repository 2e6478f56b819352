/*
 * Navigation handler for WebLinkView. URLs starting with "http" load in the same WebView, and any
 * other scheme is sent to an external activity with ACTION_VIEW. A failure to start one is caught
 * and shown as a toast.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.helper.TrustingWebViewClient;

final class UrlJumpWebViewClient extends TrustingWebViewClient {

	private WebLinkView owner;

	UrlJumpWebViewClient(WebLinkView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The prefix check also matches "https".
		if (url.startsWith("http")) {
			SdkLog.log("web jump to", url);
			view.loadUrl(url);
		} else {
			view.stopLoading();
			try {
				SdkLog.log("open url", url);
				Uri uri = Uri.parse(url);
				// Non-http schemes are handed to an external app
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK lets startActivity work even when the view's context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.getContext().startActivity(intent);
			} catch (Exception e) {
				SdkHelper.showToast("未找到相关应用");
				e.printStackTrace();
			}
		}
		// Both branches return true, so the WebView never loads a URL on its own.
		return true;
	}

}
