/*
 * Callback receiving the CountryInfo entry tapped in AccountListPopup.
 */
package com.c3733.sdk.core.ui.account.subaccount;

import com.c3733.sdk.core.api.CountryInfo;

public interface AccountSelectListener {

    void onSelect(CountryInfo info);

}
