/*
 * When the strategy list reaches its end, requests ActivityStrategyView's current page, which
 * StrategyCallback advances after each non-empty result.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.widget.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {

    private ActivityStrategyView owner;

    LoadMoreListener(final ActivityStrategyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        owner.loadPage(owner.page);
    }
}
