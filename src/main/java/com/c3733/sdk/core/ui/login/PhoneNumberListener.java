/*
 * Applies a country picked from the popup. It shows the code with a '+' prefix, which the requests
 * strip, and saves it so that later forms start with it.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.api.CountryInfo;
import com.c3733.sdk.core.ui.account.subaccount.AccountSelectListener;

final class PhoneNumberListener implements AccountSelectListener {

    private BindPhoneView view;

    PhoneNumberListener(BindPhoneView view) {
        this.view = view;
    }

    @Override
    public final void onSelect(CountryInfo country) {
        view.countryCodeText.setText("+" + country.code);
        SdkSettings.saveCountryCode(country.code);
    }
}
