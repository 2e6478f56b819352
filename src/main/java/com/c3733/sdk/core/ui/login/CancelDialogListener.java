/*
 * Cancel handler for SubAccountListCallback's retry dialog: it dismisses the parent's dialog, then
 * cancels the login through the same parent.
 */
package com.c3733.sdk.core.ui.login;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	private SubAccountView owner;

	CancelDialogListener(SubAccountView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.parentListener.dismissDialog();
		owner.parentListener.cancelLogin();
	}

}
