/*
 * Handles the logout confirmation from AccountSwitchView's switch button: confirming calls
 * retryLogin on its LoginDialog, and cancelling does nothing.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.ui.floatview.account.ConfirmListener;

final class LogoutListener implements ConfirmListener {

	private AccountSwitchView owner;

	LogoutListener(AccountSwitchView owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.listener.retryLogin();
	}

	@Override
	public void onCancel() {}

}
