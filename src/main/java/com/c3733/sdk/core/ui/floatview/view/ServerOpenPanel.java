/*
 * Server-opening panel: a title header with a spinner, a two-tab bar, a notice line and a
 * ViewPager holding two RecordPage instances for record types "3" and "2". Tab clicks switch the
 * pager, and PagerPageListener mirrors pager swipes back onto the tabs and triggers the selected
 * page's load. Both pages report to this panel as their PageListener, so one header spinner serves
 * both. initData relies on the pager that buildViews creates.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.CouponPagerAdapter;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.LoadingView;
import com.c3733.sdk.core.view.ViewFactory;

@SuppressLint("ResourceAsColor")
public final class ServerOpenPanel extends BaseLinearView implements PageListener, DragTarget {
	private RelativeLayout headerLayout;
	/**
	 * Package-visible so PagerPageListener can toggle the tabs' selected state.
	 */
	TextView openedTab;
	TextView upcomingTab;
	private TextView titleView;
	private LoadingView loadingView;
	private LinearLayout tabBar;
	private ViewPager pager;
	/**
	 * Read by PagerPageListener to find the page to load for a selected position.
	 */
	CouponPagerAdapter pagerAdapter;

	public ServerOpenPanel(Context context) {
		super(context);
	}

	@Override
	protected void initData(Context context) {
		// Index 0 holds type "3" and index 1 type "2", matching the first and second tab.
		pagerAdapter = new CouponPagerAdapter(new RecordPage(getContext(), this, "3"),
				new RecordPage(getContext(), this, "2"));
		// setAdapter does not report the initial page to onPageSelected, so the first page's load
		// is started here by hand.
		pager.setAdapter(pagerAdapter);
		((RecordPage) pagerAdapter.getPage(0)).loadRecords();
	}

	@Override
	protected void buildViews(Context context) {
		setBackgroundColor(Color.WHITE);
		setOrientation(VERTICAL);

		headerLayout = new RelativeLayout(context);
		headerLayout.setClickable(true);
		headerLayout.setId(headerLayout.hashCode());
		LayoutParams lparams = new LayoutParams(-1, scaleTo750(104));
		addView(headerLayout, lparams);

		titleView = ViewFactory.createTextView2(context, "开服", Color.BLACK, scaleTo750(36));
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(-2, -2);
		rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		headerLayout.addView(titleView, rparams);

		loadingView = new LoadingView(context);
		loadingView.setColor(0xffff6905);
		RelativeLayout.LayoutParams lparams2 = new RelativeLayout.LayoutParams(scaleTo750(104), scaleTo750(104));
		lparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		headerLayout.addView(loadingView, lparams2);

		View line = new View(context);
		line.setBackgroundColor(0xffE5E5E5);
		RelativeLayout.LayoutParams lparams3 = new RelativeLayout.LayoutParams(-1, scaleTo750(1));
		lparams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		headerLayout.addView(line, lparams3);

		tabBar = new LinearLayout(context);
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		tabBar.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lparams4 = new LayoutParams(-1, scaleTo750(120));
		addView(tabBar, lparams4);

		openedTab = ViewFactory.createTextView2(context, "已开服", Color.WHITE, scaleTo720(30));
		// The first tab starts selected, matching the page the pager shows first.
		openedTab.setSelected(true);
		StateListDrawable states = new StateListDrawable();
		// The selected state must be added before the empty state: a StateListDrawable uses the
		// first matching entry, and the empty set matches every state.
		states.addState(new int[] { android.R.attr.state_selected },
				DrawableFactory.roundedCornerShape(0xffff6905, scaleTo750(30), scaleTo750(30), 0, 0));
		states.addState(new int[] {}, DrawableFactory.roundedStrokeDrawable(Color.WHITE, scaleTo750(30), 0, 0,
				scaleTo750(30), scaleTo750(2), 0xffff6905));
		openedTab.setBackgroundDrawable(states);
		openedTab.setTextColor(ViewFactory.createSelectorColors(0xffffffff, 0xffff6905));
		tabBar.addView(openedTab, new LinearLayout.LayoutParams(scaleTo750(180), scaleTo750(60)));

		upcomingTab = ViewFactory.createTextView2(context, "即将开服", Color.WHITE, scaleTo720(30));
		StateListDrawable states2 = new StateListDrawable();
		// The corner arguments mirror those of the first tab.
		states2.addState(new int[] { android.R.attr.state_selected },
				DrawableFactory.roundedCornerShape(0xffff6905, 0, 0, scaleTo750(30), scaleTo750(30)));
		states2.addState(new int[] {}, DrawableFactory.roundedStrokeDrawable(Color.WHITE, 0, scaleTo750(30),
				scaleTo750(30), 0, scaleTo750(2), 0xffff6905));
		upcomingTab.setBackgroundDrawable(states2);
		upcomingTab.setTextColor(ViewFactory.createSelectorColors(0xffffffff, 0xffff6905));
		tabBar.addView(upcomingTab, new LinearLayout.LayoutParams(scaleTo750(180), scaleTo750(60)));

		TextView notice = ViewFactory.createTextView2(context, "开服信息仅供参考，实际开服以游戏内为准", Color.GRAY, Gravity.CENTER_VERTICAL, false, scaleTo750(24));
		notice.setPadding(scaleTo750(28), 0, 0, 0);
		notice.setBackgroundColor(0xfff5f5f5);
		Drawable drawable = ResourceImages.getDrawable("ic_speaker");
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
		// the icon would have no size.
		drawable.setBounds(0, 0, scaleTo750(31), scaleTo750(28));
		notice.setCompoundDrawablePadding(scaleTo750(10));
		notice.setCompoundDrawables(drawable, null, null, null);
		addView(notice, new LinearLayout.LayoutParams(-1, scaleTo750(60)));

		View line2 = new View(context);
		line2.setBackgroundColor(0xffE5E5E5);
		LinearLayout.LayoutParams lparams5 = new LinearLayout.LayoutParams(-1, scaleTo750(1));
		lparams5.topMargin = scaleTo750(40);
		addView(line2, lparams5);

		pager = new ViewPager(context);
		// The other children have fixed heights, so this match-parent pager, added last, takes the
		// remaining height of the vertical layout.
		LayoutParams lparams6 = new LinearLayout.LayoutParams(-1, -1);
		addView(pager, lparams6);
	}

	@Override
	protected void bindListeners() {
		openedTab.setOnClickListener(this);
		upcomingTab.setOnClickListener(this);
		// Swipes go through PagerPageListener, which also starts loading each page when it is
		// selected.
		pager.setOnPageChangeListener(new PagerPageListener(this));
	}

	/**
	 * Returns false, leaving back presses to the caller.
	 */
	@Override
	public boolean handleBack() {
		return false;
	}

	/**
	 * Reports true, while TradeRecordPanel reports false for the same check.
	 */
	@Override
	public boolean isShowingPage() {
		return true;
	}

	@Override
	public void onLoadStart() {
		loadingView.setVisibility(VISIBLE);
		loadingView.start();
	}

	/**
	 * Hides the spinner when the first load finishes, even if the other page is still loading.
	 */
	@Override
	public void onLoadEnd() {
		loadingView.setVisibility(INVISIBLE);
		loadingView.stop();
	}

	/**
	 * setCurrentItem only notifies onPageSelected when the page actually changes, so clicking the
	 * tab already shown does not reload anything.
	 */
	@Override
	public void onClick(View v) {
		if (v == openedTab) {
			openedTab.setSelected(true);
			upcomingTab.setSelected(false);
			pager.setCurrentItem(0);
		} else if (v == upcomingTab) {
			openedTab.setSelected(false);
			upcomingTab.setSelected(true);
			pager.setCurrentItem(1);
		}
	}
}
