/*
 * Shows CouponInfo objects as fixed-height CouponView rows, each bound with the adapter's type. An
 * empty or null list instead yields a single NoGiftView with a coupon icon and a no-coupons
 * message. The two-argument constructor uses type -1. The empty flag is computed in getCount and
 * read in getView, so that call order matters.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.api.CouponInfo;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.widget.CouponView;
import com.c3733.sdk.core.widget.NoGiftView;

import java.util.List;

public final class CouponAdapter extends BaseAdapter {

    private Context context;
    private List coupons;
    private int type;
    /**
     * Holds a correct value only after getCount has run for the current list contents.
     */
    private boolean empty;

    public CouponAdapter(Context context, List coupons, int type) {

        this.context = context;
        this.coupons = coupons;
        this.type = type;
    }

    public CouponAdapter(Context context, List coupons) {

        // -1 reaches CouponView.bind unchanged for every row.
        this(context, coupons, -1);
    }

    @Override
    public int getCount() {

        if (coupons == null || coupons.isEmpty()) {

            empty = true;
            return 1;

        } else {

            empty = false;
            return coupons.size();
        }
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (empty) {

            NoGiftView noGiftView = new NoGiftView(context);
            noGiftView.setIcon("ic_no_coupon");
            noGiftView.setText("暂无代金券");
            return noGiftView;

        } else {

            CouponView couponView;

            // The placeholder is not a CouponView, so it is never reused for a coupon row.
            if (convertView != null && convertView instanceof CouponView) {

                couponView = (CouponView) convertView;

            } else {

                couponView = new CouponView(context);
                // Full width (-1) and 189 units high after AppInfo.toPixel scaling.
                couponView.setLayoutParams(new AbsListView.LayoutParams(-1, AppInfo.toPixel(189)));
            }

            couponView.bind((CouponInfo) coupons.get(position), type);
            return couponView;
        }
    }
}
