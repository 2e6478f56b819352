/*
 * Broadcast receiver that CouponListView registers while attached. Any broadcast it receives
 * reloads the list from page 1, which makes CouponPageCallback replace the shown coupons.
 */
package com.c3733.sdk.core.coupon.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CouponReceiver extends BroadcastReceiver {

    private CouponListView owner;

    CouponReceiver(CouponListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.page = 1;
        owner.loadCoupons(owner.page);
    }

}
