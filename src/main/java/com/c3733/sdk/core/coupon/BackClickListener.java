/*
 * Click listener that finishes MyCouponActivity; it is set on the coupon screen's back button.
 */
package com.c3733.sdk.core.coupon;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private MyCouponActivity activity;

    BackClickListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
