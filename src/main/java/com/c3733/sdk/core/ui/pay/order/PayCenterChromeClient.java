package com.c3733.sdk.core.ui.pay.order;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayCenterChromeClient extends WebChromeClient {

	private PayCenterView owner;

	PayCenterChromeClient(PayCenterView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			owner.progressBar.setVisibility(View.GONE);
		} else {
			owner.progressBar.setProgress(newProgress);
			owner.progressBar.setVisibility(View.VISIBLE);
		}
	}

}
