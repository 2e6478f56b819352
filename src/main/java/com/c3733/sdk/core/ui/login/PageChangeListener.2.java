package com.c3733.sdk.core.ui.login;

import android.support.v4.view.ViewPager;

/**
 * Exactly one tab is selected at a time; every page other than 0 selects the main account tab.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private AccountSwitchView2 owner;

	PageChangeListener(AccountSwitchView2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		owner.smallAccountTab.setSelected(position == 0);
		owner.mainAccountTab.setSelected(position != 0);
	}
	
	@Override
	public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
