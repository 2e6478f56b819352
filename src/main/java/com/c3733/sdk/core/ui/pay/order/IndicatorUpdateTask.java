package com.c3733.sdk.core.ui.pay.order;

/**
 * Sizes the indicator to a tab and moves it under the current tab.
 */
final class IndicatorUpdateTask implements Runnable {

	private PayTabsView tabsView;

	IndicatorUpdateTask(PayTabsView tabsView) {
		this.tabsView = tabsView;
	}

	@Override
	public final void run() {
		tabsView.indicator.getLayoutParams().width = tabsView.tabViews[0].getWidth();
		tabsView.indicator.requestLayout();
		tabsView.indicator.setTranslationX(tabsView.pager.getCurrentItem() * tabsView.tabViews[0].getWidth());
	}

}
