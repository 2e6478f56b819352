/*
 * Shows a titled, paged list of gift cards. initData requests page 1 with a loading dialog.
 * GiftCallback fills the shared gifts list, advances page and notifies giftAdapter, while
 * GiftLoadMoreListener and GiftRefreshListener request further pages or page 1 again. giftList,
 * gifts, giftAdapter and page are package-private because those helper classes read and write them
 * directly. The DragTarget methods return false for both back handling and page showing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.c3733.sdk.core.adapter.CardAdapter;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.LoadMoreListView;

/**
 * 礼包
 */
@SuppressLint("ResourceAsColor") public final class GiftView extends BaseRelativeView implements DragTarget {

    private TextView titleView;
    LoadMoreListView giftList;

    /**
     * Created in buildViews and handed to CardAdapter by reference; GiftCallback clears and
     * appends to it in place, so reassigning it would detach it from the adapter.
     */
    List gifts;
    CardAdapter giftAdapter;

    /**
     * Next page to request; only GiftCallback advances it, after a non-empty page.
     */
    int page = 1;

    public GiftView(Context context) {
        super(context);
    }

    /**
     * Only the initial load passes showDialog=true. Refresh and load-more show no dialog, yet
     * GiftCallback dismisses it on every response.
     */
    final void loadGifts(final int page, final boolean showDialog) {
        if (showDialog) {
            DialogHelper.showDefault();
        }
        SdkRequests.getCardList(page, new GiftCallback(this, page));
    }

    @Override protected final void bindListeners() {
    }

    @Override protected final void buildViews(final Context context) {
        setBackgroundColor(-1);

        // 标题
        {
            titleView = ViewFactory.createTextView2(context, "礼包", -16777216, getPixelWith750(36));
            // Clickable, so the title bar consumes taps instead of letting them pass to views
            // behind it.
            titleView.setClickable(true);
            {
                RelativeLayout.LayoutParams params;
                params = new RelativeLayout.LayoutParams(-1, getPixelWith750(103));
                addView(titleView, params);
            }
        }

        // 分隔线
        View view = new View(context);
        view.setId(view.hashCode());
        view.setBackgroundColor(-1710619);
        {
            RelativeLayout.LayoutParams params;
            params = new RelativeLayout.LayoutParams(-1, getPixelWith750(1));
            // The separator sits below the title, and giftList is placed below the separator
            // through its id.
            params.addRule(RelativeLayout.BELOW, titleView.getId());
            addView(view, params);
        }

        // 礼包列表
        {
            giftList = new LoadMoreListView(context);
            // A transparent selector and cache hint remove the row press highlight and the
            // background fill while scrolling.
            giftList.setSelector(DrawableFactory.colorDrawable(0));
            giftList.setCacheColorHint(0);
            giftList.setDividerHeight(getPixelWith750(0));
            {
                RelativeLayout.LayoutParams params;
                params = new RelativeLayout.LayoutParams(-1, -1);
                params.addRule(RelativeLayout.BELOW, view.getId());
                addView(giftList, params);
            }
        }

        {
            gifts = new ArrayList();
            giftAdapter = new CardAdapter(getContext(), gifts);
            giftList.setAdapter(giftAdapter);
            giftList.setOnLoadMoreListener(new GiftLoadMoreListener(this));
            giftList.setOnRefreshListener(new GiftRefreshListener(this));
        }
    }

    @Override protected final void initData(final Context context) {
        // 开始加载礼包列表
        page = 1;
        loadGifts(page, true);
    }

    @Override public final boolean handleBack() {
        return false;
    }

    @Override public final boolean isShowingPage() {
        return false;
    }

    @Override public final void onClick(final View v) {
    }
}
