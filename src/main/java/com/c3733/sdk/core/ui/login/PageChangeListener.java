package com.c3733.sdk.core.ui.login;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	private AccountSwitchView owner;

	PageChangeListener(AccountSwitchView owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	/**
	 * Any page other than 0 selects the main tab, so exactly one tab is selected at a time.
	 */
	@Override
	public void onPageSelected(int position) {
		owner.tabSubAccount.setSelected(position == 0);
		owner.tabMainAccount.setSelected(position != 0);
	}
}
