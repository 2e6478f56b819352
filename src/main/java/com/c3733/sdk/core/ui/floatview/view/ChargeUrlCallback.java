/*
 * Loads the URL resolved for an intercepted navigation in the charge web view. When that URL is
 * blank, it falls back to the home page of whichever tab is currently selected.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.CountryInfo;
import com.c3733.sdk.core.helper.ReturnUrlCallback;
import com.c3733.sdk.core.helper.SdkLog;

final class ChargeUrlCallback implements ReturnUrlCallback {

	private ChargeUrlClient owner;

	ChargeUrlCallback(ChargeUrlClient owner) {
		this.owner = owner;
	}

	@Override
	public void onReturnUrl(String url) {
		if (SdkHelper.isBlank(url)) {
			// chargeShown picks the fallback: true means the platform-coin page, false means the
			// gold-coin page.
			if (owner.chargeView.chargeShown) {
				url = CountryInfo.getPlatCoinUrl();
				SdkLog.logUrl(url);
			} else {
				url = CountryInfo.getGoldCoinUrl();
				SdkLog.logUrl(url);
			}
		}
		owner.chargeView.webView.loadUrl(url);
	}

}
