/*
 * Task CouponListView posts on detach; it unregisters the view's refresh receiver from its context
 * if one was created.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class ReceiverUnregisterTask implements Runnable {

	private CouponListView owner;

	ReceiverUnregisterTask(CouponListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.refreshReceiver != null) {
			owner.getContext().unregisterReceiver(owner.refreshReceiver);
		}
	}

}
