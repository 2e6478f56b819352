package com.c3733.sdk.core.ui.account.subaccount;

import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

/**
 * Confirmed deletion of one saved-account row.
 */
final class DeleteAccountHandler implements ConfirmListener {
    private AccountItemView item;

    DeleteAccountHandler(AccountItemView item) {
        this.item = item;
    }

    @Override
    public void onConfirm() {
        item.popup.removeAccount(item.account);
    }

    @Override
    public void onCancel() {
    }
}
