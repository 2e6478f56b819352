/*
 * Applies a dial code picked in the popup. It shows the code with a leading plus in the login view
 * and saves it, so initData shows it again the next time the card is filled.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.api.CountryInfo;
import com.c3733.sdk.core.ui.account.subaccount.AccountSelectListener;

final class CountryCodeListener implements AccountSelectListener {

    private LoginView loginView;

    CountryCodeListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public final void onSelect(CountryInfo info) {
        loginView.countryCodeText.setText("+" + info.code);
        SdkSettings.saveCountryCode(info.code);
    }
}
