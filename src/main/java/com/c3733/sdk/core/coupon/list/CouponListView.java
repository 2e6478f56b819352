/*
 * One page of the coupon screen: a paged, pull-to-refresh list of coupons of one type, with a
 * tap-to-retry text shown in its place after a failed request. loadCoupons sends a request with a
 * CouponPageCallback tied to the requested page. That callback updates the shared coupons list,
 * page counter, footers and visibility. Refresh, the retry text and a refresh broadcast received
 * while attached all restart from page 1, while load-more asks for the current page.
 */
package com.c3733.sdk.core.coupon.list;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.adapter.CouponAdapter;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.ui.floatview.view.DragTarget;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public final class CouponListView extends BaseRelativeView implements DragTarget {

    /**
     * Package-private fields are shared with CouponPageCallback, the two list listeners and
     * CouponReceiver.
     */
    TextView retryView;
    LoadMoreListView list;
    CouponAdapter adapter;
    List coupons;
    /**
     * Next page to request; CouponPageCallback raises it by one after each non-empty reply.
     */
    int page = 1;

    /**
     * Sent with every request and given to CouponAdapter.
     */
    private int type;
    private CouponReceiver receiver;

    public CouponListView(Context context, int type) {
        super(context);
        // type is set only after super() returns, and the adapter and first request below both
        // read it. For that reason they are set up here, and the base-class hooks are left empty.
        this.type = type;
        setBackgroundColor(0xfff5f5f5);

        retryView = ViewFactory.createTextView2(context, "点击重试", Color.GRAY, getPixelWith750(26));
        // retryView and list fill the same area; the callbacks show one and hide the other.
        retryView.setVisibility(View.GONE);
        LayoutParams item = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(retryView, item);
        retryView.setOnClickListener(this);

        list = new LoadMoreListView(context);
        list.setDividerHeight(0);
        list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        list.setPadding(getPixelWith750(13), 0, getPixelWith750(13), 0);
        // Items draw into the side padding instead of being clipped at it.
        list.setClipToPadding(false);
        coupons = new ArrayList();
        adapter = new CouponAdapter(getContext(), coupons, this.type);
        list.setAdapter(adapter);
        list.setOnRefreshListener(new CouponRefreshListener(this));
        list.setOnLoadMoreListener(new CouponLoadMoreListener(this));
        item = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(list, item);

        page = 1;
        loadCoupons(page);
    }

    /**
     * No back step and no swipes of its own.
     */
    @Override
    public final boolean handleBack() {
        return false;
    }

    @Override
    public final boolean isShowingPage() {
        return false;
    }

    /**
     * The page argument is copied into the callback so it can tell a first page, which replaces
     * the list, from later pages.
     */
    void loadCoupons(int page) {
        SdkRequests.getCouponList(type, page, new CouponPageCallback(this, page));
    }

    @Override
    protected final void buildViews(Context context) {

    }

    @Override
    protected final void bindListeners() {

    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    public final void onClick(View v) {
        if (v == retryView) {
            // Hidden at once; the callback shows either the list or the retry text again when the
            // reply comes.
            retryView.setVisibility(View.INVISIBLE);
            page = 1;
            loadCoupons(page);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registering on attach and unregistering on detach keeps the receiver active only while
        // the view is in a window. Each attach creates a new receiver.
        String action = SdkHelper.getRefreshCouponAction(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        receiver = new CouponReceiver(this);
        DeviceUtil.registerExported(getContext(), receiver, filter);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // receiver is null only if the view was never attached.
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
        }

        super.onDetachedFromWindow();
    }

}
