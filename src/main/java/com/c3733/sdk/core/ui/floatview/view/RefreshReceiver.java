/*
 * Receiver that CouponListView registers while attached; each broadcast calls refresh, which is
 * skipped if a request is already running.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {

	private CouponListView owner;

	RefreshReceiver(CouponListView couponListView) {
		super();
		this.owner = couponListView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refresh();
	}

}
