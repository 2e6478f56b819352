/*
 * Applies a country picked from the popup to the registration view's country-code label and saves
 * it in the SDK settings.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.api.CountryInfo;
import com.c3733.sdk.core.ui.account.subaccount.AccountSelectListener;

final class CountrySelectListener2 implements AccountSelectListener {
    private QuickRegisterView view;

    CountrySelectListener2(QuickRegisterView view) {
        this.view = view;
    }

    @Override
    public final void onSelect(CountryInfo item) {
        // The "+" added here is removed again by substring(1) in QuickRegisterView.onClick before
        // the SMS request is sent.
        view.countryCodeText.setText("+" + item.code);
        SdkSettings.saveCountryCode(item.code);
    }
}
