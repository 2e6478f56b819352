/*
 * Load-more handler that requests the page stored in CouponListView. CouponPageCallback advanced
 * that page after the last non-empty reply, so the results are appended.
 */
package com.c3733.sdk.core.coupon.list;

import com.c3733.sdk.core.widget.OnLoadMoreListener;

final class CouponLoadMoreListener implements OnLoadMoreListener {

    private CouponListView owner;

    CouponLoadMoreListener(CouponListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        owner.loadCoupons(owner.page);
    }

}
