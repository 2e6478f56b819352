/*
 * Handles the confirmation dialog opened by AccountSwitchView2's switch button: confirming asks
 * the owner's presenter to retry the login, and cancelling does nothing.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

final class LogoutConfirmListener implements ConfirmListener {
	private AccountSwitchView2 owner;

	LogoutConfirmListener(AccountSwitchView2 owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.presenter.retryLogin();
	}

	@Override
	public void onCancel() {
	}
}
