/*
 * Fetches the next trade-record page when the list asks for more, using the panel's current page
 * number.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.widget.OnLoadMoreListener;

final class TradeLoadMoreListener implements OnLoadMoreListener {

	private TradeRecordPanel panel;

	TradeLoadMoreListener(TradeRecordPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onLoadMore() {
		panel.loadPage();
	}

}
