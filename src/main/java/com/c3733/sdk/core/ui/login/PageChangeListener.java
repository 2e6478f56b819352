/*
 * Keeps the account tabs in step with the ViewPager. On each page selection, the first tab is
 * selected for page 0 and the second for any other page, so exactly one tab is selected.
 * PageChangeListener2 does the same for AccountSwitchView2's tabs. Both ignore scroll callbacks.
 */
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

	@Override
	public void onPageSelected(int position) {
		owner.tabSubAccount.setSelected(position == 0);
		owner.tabMainAccount.setSelected(position != 0);
	}
}

final class PageChangeListener2 implements ViewPager.OnPageChangeListener {
	private AccountSwitchView2 owner;

	PageChangeListener2(AccountSwitchView2 owner) {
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
