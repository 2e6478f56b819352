package com.c3733.sdk.core.ui.account.subaccount;

import com.c3733.sdk.core.model.Account;

/**
 * Receives the saved account picked in AccountSelectPopup.
 */
public interface SelectListener {
    void onSelect(Account account);
}
