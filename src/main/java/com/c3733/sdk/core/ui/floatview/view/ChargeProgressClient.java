/*
 * Mirrors the web page's load progress onto the owning ChargeView's progress bar. The bar is shown
 * with the current value while loading and hidden once progress reaches 100.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ChargeProgressClient extends WebChromeClient {

	private ChargeView owner;

	ChargeProgressClient(ChargeView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			owner.progressBar.setVisibility(View.INVISIBLE);
		} else {
			owner.progressBar.setProgress(newProgress);
			owner.progressBar.setVisibility(View.VISIBLE);
		}
	}

}
