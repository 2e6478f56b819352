package com.c3733.sdk.core.ui.floatview.account;

import com.c3733.sdk.core.account.CountdownCallback;

/**
 * Shows the shared countdown on the send-code button, which stays locked until it reaches 0.
 */
final class CountdownStatusListener implements CountdownCallback {

	private BindPhoneDialog owner;

	CountdownStatusListener(BindPhoneDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onCountdownTick(final int seconds) {
		owner.sendCodeButton.post(new Runnable() {
			@Override
			public void run() {
				owner.sendCodeButton.setEnabled(seconds == 0);
				owner.sendCodeButton.setTextColor(seconds == 0 ? 0xFFFF6905 : 0xFF767575);
				owner.sendCodeButton.setText(seconds == 0 ? "获取验证码" : String.format("再次获取(%d)", seconds));
			}
		});
	}
}
