package com.c3733.sdk.core.ui.floatview.account;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {

	private BindPhoneDialog owner;

	SendCodeClickListener(BindPhoneDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.sendCode();
	}
}
