package com.c3733.sdk.core.ui.floatview.account;

import android.content.DialogInterface;

/**
 * The user has read the warning: the unbind request goes out with the typed phone and code.
 */
final class UnbindConfirmListener implements DialogInterface.OnClickListener {

	private BindPhoneDialog owner;
	private String phone;
	private String code;

	UnbindConfirmListener(BindPhoneDialog dialog, String phone, String code) {
		owner = dialog;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.unbind(phone, code);
	}
}
