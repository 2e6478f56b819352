/*
 * Asks GiftView for its next page, owner.page, without the loading dialog when the list scrolls to
 * its end.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.widget.OnLoadMoreListener;

final class GiftLoadMoreListener implements OnLoadMoreListener {

    private GiftView owner;

    GiftLoadMoreListener(final GiftView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        owner.loadGifts(owner.page, false);
    }
}
