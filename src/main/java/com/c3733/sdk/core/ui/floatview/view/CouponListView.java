/*
 * Shows the coupon list in the float menu, with a spinner, a retry text for failures and an entry
 * view above the list. refresh starts a SdkRequests.getCouponSdk call guarded by the loading flag.
 * CouponLoadCallback then clears that flag, refills items and the adapter, and sets which views
 * are visible. Refreshes happen on construction, whenever the window becomes visible, on
 * pull-to-refresh, on a retry click and on a broadcast received while attached. The broadcast
 * receiver is registered on attach and unregistered shortly after detach.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.adapter.CouponAdapter;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.LoadingView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.CouponEntryView;
import com.c3733.sdk.core.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public final class CouponListView extends BaseRelativeView implements DragTarget {

	private ImageView backButton;
	private TextView titleView;
	/**
	 * These fields are package-visible so CouponLoadCallback can update them directly.
	 */
	LoadingView loadingView;
	LoadMoreListView listView;
	/**
	 * A raw list shared with the adapter; the callback clears and refills this same instance, then
	 * notifies the adapter.
	 */
	List items;
	CouponAdapter adapter;

	CouponEntryView errorView;
	TextView retryText;

	RefreshReceiver refreshReceiver;

	private FloatMenuView listener;
	/**
	 * True from the start of a request until either callback method runs; it blocks overlapping
	 * requests.
	 */
	boolean loading = false;

	public CouponListView(Context context, FloatMenuView listener) {
		super(context);
		this.listener = listener;

		setBackgroundColor(0xFFF5F5F5);
		// The header and back button exist only when a listener is given; without one, titleView
		// stays null and the entry view sits at the top.
		if (this.listener != null) {
			titleView = ViewFactory.createTextView2(context, "代金券", Color.BLACK,
					getPixelWith750(36));
			titleView.setId(titleView.hashCode());
			titleView.setBackgroundColor(Color.WHITE);
			addView(titleView, LayoutParams.MATCH_PARENT, getPixelWith750(107));

			backButton = ViewFactory.createImageView(context, "arrow_left_black");
			backButton.setPadding(getPixelWith750(28), getPixelWith750(34),
					getPixelWith750(28), getPixelWith750(34));
			addView(backButton, getPixelWith750(77),
					getPixelWith750(107));
			backButton.setOnClickListener(this);
		}

		loadingView = new LoadingView(context);
		loadingView.setColor(0xFFFF6905);
		// The 107-square spinner sits at the top right, level with the 107-tall header.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getPixelWith750(107),
				getPixelWith750(107));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(loadingView, params);

		errorView = new CouponEntryView(context);
		errorView.setId(errorView.hashCode());
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params1.setMargins(getPixelWith750(20), getPixelWith750(20), getPixelWith750(20),
				getPixelWith750(20));
		if (titleView != null) {
			params1.addRule(RelativeLayout.BELOW, titleView.getId());
		}
		addView(errorView, params1);
		errorView.setOnClickListener(this);
		errorView.setVisibility(View.GONE);

		retryText = ViewFactory.createTextView2(context, "点击重试", Color.GRAY,
				getPixelWith750(26));
		retryText.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The retry text and the list are both placed below the entry view and overlap; the
		// callback shows one and hides the other.
		params2.addRule(RelativeLayout.BELOW, errorView.getId());
		addView(retryText, params2);
		retryText.setOnClickListener(this);

		listView = new LoadMoreListView(context);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setPadding(getPixelWith750(13), 0, getPixelWith750(13), 0);
		listView.setClipToPadding(false);

		items = new ArrayList();
		adapter = new CouponAdapter(getContext(), items);
		listView.setAdapter(adapter);
		// Load-more is disabled, so every refresh replaces the whole list.
		listView.disableLoadMore();
		listView.setOnRefreshListener(new RetryListener(this));
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params3.addRule(RelativeLayout.BELOW, errorView.getId());
		addView(listView, params3);

		refresh();
	}

	/**
	 * Triggers that arrive while a request is running are dropped, not queued; for example, the
	 * window becoming visible during the constructor's request causes no second call.
	 */
	final void refresh() {
		if (!loading) {
			showLoading();
			loading = true;
			SdkRequests.getCouponSdk(new CouponLoadCallback(this));
		}
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.start();
	}

	@Override
	protected void initData(Context context) {
	}

	@Override
	protected void buildViews(Context context) {
	}

	@Override
	protected void bindListeners() {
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
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new receiver is created on every attach for the refresh action that SdkHelper derives
		// from the context.
		String refreshAction = SdkHelper.getRefreshCouponAction(getContext());
		IntentFilter filter = new IntentFilter();
		filter.addAction(refreshAction);
		refreshReceiver = new RefreshReceiver(this);
		DeviceUtil.registerExported(getContext(), refreshReceiver, filter);
	}

	/**
	 * Only the back button, the entry view and the retry text have this listener, so the last
	 * branch handles the retry text.
	 */
	@Override
	public void onClick(View v) {
		if (v == backButton && listener != null) {
			listener.showMainView();
		} else if (v == errorView) {
			ChannelHelper.openChannel(getContext(),
					12, "");
		} else {
			retryText.setVisibility(View.INVISIBLE);
			refresh();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistration is posted through a Handler on the current thread's looper and runs about
		// 5 ms after detach.
		new Handler().postDelayed(new ReceiverUnregisterTask(this), 5);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Each time the window becomes visible the list reloads, subject to the loading guard.
		if (visibility == View.VISIBLE) {
			refresh();
		}
	}

}
