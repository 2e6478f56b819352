/*
 * Shows a paged list of orders for one pay type and asks for further pages as the user scrolls to
 * the bottom. The caller delivers the first page through setFirstPage. After that, each time
 * scrolling stops near the end, this view calls loadMoreListener.onPageRequest(type, page), and
 * the caller answers with appendPage. A page with fewer than 8 items is taken as the last one,
 * after which no more requests are made. The loading flag blocks repeat requests until appendPage
 * is called.
 */
package com.c3733.sdk.core.ui.pay.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.PayAdapter;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public final class OrderListView extends BaseRelativeView implements
		OnScrollListener {
	/**
	 * Set once the first page has been delivered, whether it held items or not.
	 */
	public boolean loaded;
	/**
	 * page is the next page number to request. It starts at 1, and each non-empty first page or
	 * non-null appended page raises it by one.
	 */
	private int type, page = 1;
	/**
	 * The same list instance is handed to PayAdapter, so changing it here and then calling
	 * notifyDataSetChanged is how rows are updated.
	 */
	private List items = new ArrayList();
	private PayAdapter adapter;
	private ListView listView;
	private PageRequestListener loadMoreListener;
	/**
	 * atBottom is refreshed by every onScroll call. loading is true from a page request until
	 * appendPage runs. noMoreData stops all further requests.
	 */
	private boolean atBottom, loading, noMoreData;
	private TextView loadingFooter, emptyView;

	public OrderListView(Context context, int payType) {
		super(context);
		type = payType;
	}

	private void setEmptyVisible(boolean visible) {
		emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void bindListeners() {
		listView.setOnScrollListener(this);
	}

	@Override
	protected void buildViews(Context context) {
		int offset = getPixelWith750(24);
		setPadding(offset, offset, offset, 0);
		// 创建列表
		listView = new ListView(context);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		// A zero divider, a transparent cache hint and a transparent selector mean rows draw no
		// separators or press highlight.
		listView.setSelector(DrawableFactory.colorDrawable(0));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
		addView(listView, lp);
		// 试图列表加载动作
		loadingFooter = new TextView(context);
		loadingFooter.setText("数据加载中...");
		loadingFooter.setLayoutParams(new AbsListView.LayoutParams(-1,
				getPixelWith750(60)));
		loadingFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(34));
		loadingFooter.setTextColor(Color.BLACK);
		loadingFooter.setBackgroundDrawable(DrawableFactory
				.strokedRoundedDrawable(Color.WHITE, 0,
						getPixelWith750(1), 0xffcccccc));
		loadingFooter.setGravity(Gravity.CENTER);
		// The footer is added here, before setFirstPage sets the adapter, because older platform
		// versions reject addFooterView once an adapter is attached.
		listView.addFooterView(loadingFooter);
		// 设置空布局
		emptyView = new TextView(context);
		emptyView.setBackgroundDrawable(DrawableFactory
				.strokedRoundedDrawable(Color.WHITE, 0,
						getPixelWith750(1), 0xffcccccc));
		emptyView.setVisibility(View.GONE);
		emptyView.setText("没有充值记录哦！");
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith750(32));
		emptyView.setTextColor(Color.DKGRAY);
		emptyView.setGravity(Gravity.CENTER);
		lp = new RelativeLayout.LayoutParams(-1, getPixelWith750(160));
		lp.topMargin = getPixelWith750(60);
		addView(emptyView, lp);
	}

	@Override
	protected void initData(Context context) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The +1 lets the footer row count toward the end. For example, first 3, visible 6 and
		// total 10 gives 3+6+1=10, which is at least 10, so the list counts as at the bottom.
		atBottom = firstVisibleItem + visibleItemCount + 1 >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A request is sent only once scrolling has come to rest at the bottom, and only when none
		// is in flight, more data may exist and a listener is set.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && atBottom
				&& !loading && !noMoreData && loadMoreListener != null) {
			loading = true;
			loadMoreListener.onPageRequest(type, page);
			loadingFooter.setText("数据加载中...");
		}
	}

	public void setLoadMoreListener(PageRequestListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * A non-empty page replaces the items, moves page to 2 and creates the adapter on first use. A
	 * page of 5 items sets noMoreData, since 5 is below 8. A null or empty page shows the empty
	 * view and stops paging, and page stays where it was.
	 */
	public void setFirstPage(List data) {
		if (data != null && !data.isEmpty()) {
			loadingFooter.setText("数据加载完成");
			page += 1;
			loaded = true;
			if (data.size() < 8) {
				noMoreData = true;
			}

			items.clear();
			items.addAll(data);

			setEmptyVisible(false);

			if (adapter == null) {
				adapter = new PayAdapter(getContext(), type, items);
				listView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		} else {
			setEmptyVisible(true);
			noMoreData = true;
			loaded = true;
		}
	}

	/**
	 * A null page clears loading but leaves page unchanged, so the next scroll to the bottom asks
	 * for the same page again. An empty page ends paging and shows a hint, while the footer stays
	 * with its finished text.
	 */
	public void appendPage(List data) {
		if (data == null) {
			loading = false;
			loadingFooter.setText("数据加载完成");
			return;
		}
		page += 1;
		loading = false;
		loadingFooter.setText("数据加载完成");

		if (data != null && !data.isEmpty()) {
			// For example, 8 items keeps paging open, while 7 ends it and removes the footer.
			noMoreData = data.size() < 8;
			if (noMoreData) {
				SdkHelper.showHint("已获取到全部订单");
				listView.removeFooterView(loadingFooter);
			}
			items.addAll(data);
			adapter.notifyDataSetChanged();
		} else {
			noMoreData = true;
			SdkHelper.showHint("已获取到全部订单");
		}
	}

	public int getType() {
		return type;
	}
}
