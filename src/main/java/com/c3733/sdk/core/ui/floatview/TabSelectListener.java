package com.c3733.sdk.core.ui.floatview;

import com.c3733.sdk.core.widget.TabBarView;

/**
 * Opens the page of the tapped tab.
 */
final class TabSelectListener implements TabBarView.OnTabSelectedListener {
	private FloatMenuView owner;

	TabSelectListener(FloatMenuView owner) {
		this.owner = owner;
	}

	@Override
	public final void onTabSelected(int id) {
		switch (id) {
		case 4097:
			owner.showHome();
			break;
		case 4103:
			owner.showCoupons();
			break;
		case 4102:
			owner.showServers();
			break;
		case 4098:
			owner.showGifts();
			break;
		case 4100:
			owner.showTrade();
			break;
		case 4101:
			owner.showService();
			break;
		}
	}

}
