/*
 * Pull-to-refresh resets the panel to page 1 and loads that page again.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.widget.OnRefreshListener2;

final class TradeRefreshListener implements OnRefreshListener2 {

	private TradeRecordPanel panel;

	TradeRefreshListener(TradeRecordPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onRefresh() {
		panel.page = 1;
		panel.loadPage();
	}
}
