package com.c3733.sdk.core.ui.account.subaccount;

import android.widget.PopupWindow;

import com.c3733.sdk.core.model.Account;

/**
 * Told after AccountSelectPopup deleted a saved account.
 */
public interface RemoveListener {
    void onRemove(PopupWindow popup, Account account);
}
