/*
 * Pull-to-refresh handler that resets CouponListView to page 1 and reloads, so the reply replaces
 * the coupons instead of appending to them.
 */
package com.c3733.sdk.core.coupon.list;

import com.c3733.sdk.core.widget.OnRefreshListener2;

final class CouponRefreshListener implements OnRefreshListener2 {

    private CouponListView owner;

    CouponRefreshListener(CouponListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.page = 1;
        owner.loadCoupons(owner.page);
    }

}
