/*
 * Keeps ServerOpenPanel's two tabs in step with the pager and starts loading the newly selected
 * page.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.support.v4.view.ViewPager;

final class PagerPageListener implements ViewPager.OnPageChangeListener {
	private ServerOpenPanel panel;

	PagerPageListener(ServerOpenPanel panel2) {
		this.panel = panel2;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
	}

	/**
	 * RecordPage.loadRecords returns at once after its first call, so reselecting a page fetches
	 * nothing.
	 */
	@Override
	public void onPageSelected(int position) {
		// Position 0 selects the first tab; any other position selects the second.
		if(position == 0) {
			panel.openedTab.setSelected(true);
			panel.upcomingTab.setSelected(false);
		}else {
			panel.openedTab.setSelected(false);
			panel.upcomingTab.setSelected(true);
		}
		// 开始显示进度 并加载数据.
		((RecordPage)panel.pagerAdapter.getPage(position)).loadRecords();
	}
}
