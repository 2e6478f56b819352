/*
 * Pull-to-refresh on the sub-account list calls updateLoginOptionInfo, which reloads the accounts
 * through loadAccounts.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.widget.OnRefreshListener2;

final class RefreshRequestListener implements OnRefreshListener2 {

    private SmallAccountView owner;

    RefreshRequestListener(SmallAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.updateLoginOptionInfo();
    }
}
