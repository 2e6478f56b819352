/*
 * Trade-record panel: a title, a hidden back arrow and a divider above a LoadMoreListView whose
 * adapter is filled page by page. loadPage requests the current page, and TradeRecordCallback
 * fills the list and advances the page. The refresh listener resets to page 1, and the load-more
 * listener asks for the next page. initData uses recordList, so buildViews must have run first.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.TransactionAdapter;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.LoadMoreListView;

@SuppressLint("ResourceAsColor")
public final class TradeRecordPanel extends BaseRelativeView implements DragTarget {
	private TextView titleView;
	private ImageView backArrow;
	LoadMoreListView recordList;
	TransactionAdapter adapter;
	/**
	 * Starts at 1 and is reset to 1 by refresh. TradeRecordCallback advances it only when
	 * the response isSuccess(); a non-success response or onFailure leaves it unchanged.
	 */
	int page;

	public TradeRecordPanel(Context context) {
		super(context);
	}

	@Override
	protected void initData(Context context) {
		adapter = new TransactionAdapter(context);
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		recordList.addHeaderView(new RecycleCoinPromptView(getContext()));
		recordList.setAdapter(adapter);
		page = 1;
		// The loading dialog shown here is dismissed by TradeRecordCallback on both success and
		// failure.
		DialogHelper.showDefault();
		loadPage();
	}

	@Override
	protected void buildViews(Context context) {
		setBackgroundColor(Color.WHITE);

		titleView = ViewFactory.createTextView2(context, "交易", Color.BLACK, getPixelWith750(36));
		addView(titleView, -1, getPixelWith750(103));

		backArrow = ViewFactory.createImageView(context, "arrow_left_black");
		backArrow.setVisibility(View.GONE);
		int rp = getPixelWith750(38);
		// Horizontal padding is 1.15 times the vertical padding, truncated: a value of 38 gives 43
		// on each side.
		backArrow.setPadding((int)(rp * 1.15), rp, (int)(rp * 1.15), rp);
		addView(backArrow, getPixelWith750(103), getPixelWith750(103));

		View dividerLine = new View(context);
		dividerLine.setBackgroundColor(0xffE5E5E5);
		RelativeLayout.LayoutParams lsparams = new RelativeLayout.LayoutParams(-1, getPixelWith750(1));
		lsparams.topMargin = getPixelWith750(103);
		addView(dividerLine, lsparams);

		recordList = new LoadMoreListView(context);
		recordList.setBackgroundColor(0);
		recordList.setSelector(DrawableFactory.pressableDrawable(0, 0));
		recordList.getDivider().setAlpha(0);
		recordList.setVerticalScrollBarEnabled(false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		// The divider sits at top margin 103 with height 1 on the same scale, so a margin of 104
		// starts the list right below it.
		params.topMargin = getPixelWith750(104);
		addView(recordList, params);
	}

	@Override
	protected void bindListeners() {
		backArrow.setOnClickListener(this);
		recordList.setOnRefreshListener(new TradeRefreshListener(this));
		recordList.setOnLoadMoreListener(new TradeLoadMoreListener(this));
	}

	final void loadPage() {
		// Only the page argument varies; the other arguments are fixed.
		SdkRequests.getTradeList(page, 0, 1, 0, new TradeRecordCallback(this));
	}

	@Override
	public boolean handleBack() {
		return false;
	}

	@Override
	public boolean isShowingPage() {
		return false;
	}

	@Override
	public void onClick(View v) {
	}
}
