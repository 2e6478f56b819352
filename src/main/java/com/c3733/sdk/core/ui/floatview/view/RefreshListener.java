/*
 * On pull-to-refresh, rebuilds the VIP price adapter, resets ActivityStrategyView to page 1 and
 * reloads, so StrategyCallback replaces the old items.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.widget.OnRefreshListener2;

final class RefreshListener implements OnRefreshListener2 {

    private ActivityStrategyView owner;

    RefreshListener(final ActivityStrategyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.setupVipAdapter();

        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
