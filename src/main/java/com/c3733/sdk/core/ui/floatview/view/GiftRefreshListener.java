/*
 * On pull-to-refresh, resets GiftView to page 1 and reloads without a dialog; GiftCallback then
 * clears the old gifts.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.widget.OnRefreshListener2;

final class GiftRefreshListener implements OnRefreshListener2 {

    private GiftView owner;

    GiftRefreshListener(final GiftView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.page = 1;
        owner.loadGifts(owner.page, false);
    }
}
