package com.c3733.sdk.core.ui.floatview.account;

import android.content.DialogInterface;

/**
 * Backing out of the warning closes it only; the bind dialog stays open.
 */
final class UnbindCancelListener implements DialogInterface.OnClickListener {

	private BindPhoneDialog owner;

	UnbindCancelListener(BindPhoneDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
