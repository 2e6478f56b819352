/*
 * Applies one coupon page reply to CouponListView. A successful call ends loading and swaps the
 * retry text for the list. A failure does the reverse and puts the error text into the retry text.
 * The requested page, fixed at construction, decides whether the old coupons are cleared and how
 * an empty reply is shown.
 */
package com.c3733.sdk.core.coupon.list;

import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.api.CouponInfo;
import com.c3733.sdk.core.api.ResponseCallback;
import com.c3733.sdk.core.helper.SdkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class CouponPageCallback extends ResponseCallback {

    private CouponListView owner;
    /**
     * The page this callback's request asked for, not the view's current counter.
     */
    private int page;

    CouponPageCallback(CouponListView owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public final void onFailure(int errorNo, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            SdkHelper.showToast(errorMsg);
        }
        owner.list.onLoadComplete();
        owner.list.setVisibility(View.INVISIBLE);
        owner.retryView.setVisibility(View.VISIBLE);
        owner.retryView.setText(errorMsg+"\n点击重试");
    }

    @Override
    public final void onSuccess(ApiResponse ret) {
        owner.list.onLoadComplete();
        owner.retryView.setVisibility(View.INVISIBLE);
        owner.list.setVisibility(View.VISIBLE);
        List<CouponInfo> list = new ArrayList();
        if (ret.isSuccess()) {
            try {
                int count = 0;
                CouponInfo coupon;
                JSONArray arr = ret.getJsonArray("list");
                if (arr != null) {
                    count = arr.length();
                    for (int i=0; i<count; i++) {
                        coupon = new CouponInfo(arr.getJSONObject(i));
                        list.add(coupon);
                    }
                    // Cleared only after every item has parsed, so a malformed first page keeps
                    // the old items.
                    if (page == 1) {
                        owner.coupons.clear();
                    }
                    // Any non-empty reply advances the page whatever its size, so a reply for page
                    // 3 holding 4 items moves owner.page on by one.
                    if (list.size() > 0) {
                        owner.coupons.addAll(list);

                        owner.page++;
                        owner.list.showLoadCompleteFooter(false);
                    } else {
                        // An empty first page turns load-more off, while an empty later page shows
                        // the no-more footer.
                        if (page == 1) {
                            owner.list.disableLoadMore();
                        } else {
                            owner.list.showNoMoreFooter();
                        }
                    }
                    // Reached only when a list array was present; with none, the adapter is not
                    // notified.
                    owner.adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                SdkLog.error(e);
            }
        } else {
            SdkHelper.showToast(ret.getMsg());
        }
    }

}
