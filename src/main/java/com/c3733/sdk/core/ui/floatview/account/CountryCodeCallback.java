/*
 * Applies a country chosen in the picker popup to BindPhoneDialog and saves its code as the
 * default.
 */
package com.c3733.sdk.core.ui.floatview.account;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.api.CountryInfo;
import com.c3733.sdk.core.ui.account.subaccount.AccountSelectListener;

final class CountryCodeCallback implements AccountSelectListener {
	
	private BindPhoneDialog owner;
	
	CountryCodeCallback(BindPhoneDialog ctx) {
		owner = ctx;
	}

	@Override
	public final void onSelect(CountryInfo item) {
		// This "+" prefix is the character that substring(1) strips before each request.
		owner.countryCodeView.setText("+" + item.code);
		SdkSettings.saveCountryCode(item.code);
	}
}
