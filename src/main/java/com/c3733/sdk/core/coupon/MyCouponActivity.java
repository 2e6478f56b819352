/*
 * Activity that shows the coupon tab screen without a float menu and makes its back button finish
 * the activity.
 */
package com.c3733.sdk.core.coupon;

import android.os.Build;
import android.os.Bundle;

import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.coupon.list.CouponTabView;

public class MyCouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is locked on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setPortrait();//锁定屏幕方向
        }

        CouponTabView view = new CouponTabView(getActivity(), null);
        setContentView(view);
        // Replaces the back button's click listener, since the tab view's own back handling does
        // nothing when no menu view is given.
        view.setBackClickListener(new BackClickListener(this));
    }

}
