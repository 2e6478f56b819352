/*
 * Confirmation listener for PersonalCenterView: confirming calls owner.logout, and cancelling does
 * nothing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

final class FloatCallbackAdapter implements ConfirmListener {

	private PersonalCenterView owner;

	FloatCallbackAdapter(PersonalCenterView owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.logout();
	}

	@Override
	public void onCancel() {
	}

}
