/*
 * Handles a country pick from the popup: it shows the code with a leading '+', which the view's
 * substring(1) calls rely on, and stores the code in SdkSettings.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.api.CountryInfo;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.ui.account.subaccount.AccountSelectListener;

final class CountrySelectListener implements AccountSelectListener {
    private PasswordResetView owner;

    CountrySelectListener(PasswordResetView owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelect(CountryInfo countryInfo) {
        owner.countryCode.setText("+" + countryInfo.code);
        SdkSettings.saveCountryCode(countryInfo.code);
    }
}
