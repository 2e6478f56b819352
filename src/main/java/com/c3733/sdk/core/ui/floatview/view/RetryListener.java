/*
 * Pull-to-refresh hook for the coupon list that forwards to CouponListView.refresh, subject to its
 * loading guard.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.widget.OnRefreshListener2;

final class RetryListener implements OnRefreshListener2 {

	private CouponListView owner;

	RetryListener(CouponListView owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.refresh();
	}

}
