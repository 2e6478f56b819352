/*
 * Lists payment records in two swipeable tabs, paid and unpaid, each an OrderListView with its own
 * server type (2 and 1). loadTab(0) runs in the constructor, so tabPages must already be filled by
 * initData from the base constructor. Switching tabs calls loadTab, which asks for page 1 only for
 * a tab not yet loaded and not already being fetched. Later pages come through onPageRequest from
 * the lists. Every request carries a PayRecordCallback with its type, which clears the shared
 * loading flag and fills the matching list. An orange indicator under the header follows the
 * pager's scroll.
 */
package com.c3733.sdk.core.ui.pay.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.CouponPagerAdapter;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.ui.pay.PaymentActivity;

import java.util.List;

@SuppressLint("ResourceAsColor")
public final class PayTabsView extends BasePayView implements ViewPager.OnPageChangeListener, PageRequestListener {

	/*
	 * 成员变量
	 */
	private RelativeLayout header;
	private CouponPagerAdapter adapter;
	private String[] tabTitles;
	TextView[] tabViews;
	View indicator; // 方块指示器
	ViewPager pager;
	OrderListView[] tabPages;
	/**
	 * Holds the records from the last successful reply; PayRecordCallback replaces it each time.
	 */
	List records; // 充值记录集
	TabPageListener listener; // 加载状态监听器

	/**
	 * Together with loadingType, this lets loadTab skip a duplicate request for the type already
	 * being fetched.
	 */
	boolean loading; // 是否在加载中？
	private int loadingType; // 最近一次请求的类型

	public PayTabsView(Context context) {
		super(context);
		// Indexing tabPages here throws if initData has not run yet.
		loadTab(0);
	}
	
	public PayTabsView(PaymentActivity paymentActivity) {
		super(paymentActivity);
		// 自动加载第一页
		loadTab(0);
	}

	public final void initTabs() {
		loadTab(0);
	}

	private void scheduleIndicatorUpdate() {
		// Delays the indicator update by 100 ms; it runs at setup and again after configuration
		// changes.
		indicator.postDelayed(new IndicatorUpdateTask(this), 100);
	}
	
	// 加载标签
	private void loadTab(int index) {
		OrderListView olv = tabPages[index];
		// Example: while type 2 is loading, selecting tab 0 (type 2) does nothing, but tab 1 (type
		// 1) may start its own request. A tab that has loaded is never requested again here.
		if (!loading || loadingType != olv.getType()) {
			if (!olv.loaded)
				requestPage(olv.getType(), 1);
		}
	}

	// 请求充值记录
	private void requestPage(int type, int page) {
		loading = true;
		loadingType = type;
		if (listener != null)
			// 加载开始
			listener.showLoading();

		// 请求充值记录，成功后更新数据
		SdkRequests.queryPayRecord(type + "", page, new PayRecordCallback(this, type));
	}

	@Override
	protected final void initWebClients() {
		pager.setOnPageChangeListener(this);
		// Each list's load-more event comes back through onPageRequest with its type and page
		// number.
		for (OrderListView tabPage : tabPages)
			tabPage.setLoadMoreListener(this);
	}

	@Override
	public final void onPageRequest(int tab, int page) {
		requestPage(tab, page);
	}

	@Override
	protected final void buildLayout(Context context) {
		header = new RelativeLayout(context);
		header.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(97));
		addView(header, lp);

		// 标签标题
		tabTitles = new String[] {"支付成功", "未支付"};

		LinearLayout tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		header.addView(tabLayout, lp);

		tabViews = new TextView[tabTitles.length];
		for (int i = 0; i < tabTitles.length; i++) {
			TextView tabView = new TextView(context);
			// The tag holds the tab index that onClick reads to switch pages.
			tabView.setTag(i);
			tabView.setTextColor(Color.BLACK);
			tabView.setGravity(Gravity.CENTER);
			tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
			tabView.setText(tabTitles[i]);
			tabView.setOnClickListener(this);
			LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			tlp.weight = 1;
			tabViews[i] = tabView;
			tabLayout.addView(tabView, tlp);
		}

		// 分割线
		View sep = new View(context);
		sep.setBackgroundColor(0xffe5e5e5);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		header.addView(sep, lp);

		// 方块指示器
		indicator = new View(context);
		indicator.setBackgroundColor(0xffff6905);
		// The width starts at 0. onPageScrolled uses this layout width as one tab's width, so the
		// indicator only moves correctly once that width is set.
		lp = new RelativeLayout.LayoutParams(0, getPixelWith750(5));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		header.addView(indicator, lp);

		// 分页布局
		pager = new ViewPager(context);
		pager.setBackgroundColor(0xffe5e5e5);
		// A limit of 4 is above the two pages, so both lists stay attached while swiping.
		pager.setOffscreenPageLimit(4);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.topMargin = getPixelWith750(97);
		addView(pager, lp);
	}

	public final void setListener(TabPageListener listener) {
		this.listener = listener;
	}

	@Override
	protected final void initData(Context context) {
		setTitleText("充值记录");
		showBackButton();
		tabPages = new OrderListView[2];
		// Tab 0, paid, uses type 2 and tab 1, unpaid, uses type 1; these are the values the server
		// and PayRecordCallback match on.
		tabPages[0] = new OrderListView(context, 2);
		tabPages[1] = new OrderListView(context, 1);
		adapter = new CouponPagerAdapter(tabPages);
		pager.setAdapter(adapter);
		scheduleIndicatorUpdate();
	}

	@Override
	public final void onClick(View v) {
		int index = (Integer) v.getTag();
		pager.setCurrentItem(index);
	}

	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		scheduleIndicatorUpdate();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int index, float dx, int px) {
		int tabWidth = indicator.getLayoutParams().width;
		// Example: with a 375 px tab, index 0 and dx 0.5, the offset is 187.5 px, halfway across
		// the first tab.
		indicator.setTranslationX(tabWidth * index + tabWidth * dx);
	}

	@Override
	public final void onPageSelected(int index) {
		// Selecting a tab only triggers a first-page load; an already loaded tab is not refreshed.
		loadTab(index);
	}

}
