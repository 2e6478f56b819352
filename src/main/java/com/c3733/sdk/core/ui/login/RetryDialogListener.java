/*
 * Retry handler for SubAccountListCallback's error dialog: it closes the dialog first, then
 * requests the sub-account list again via updateLoginOptionInfo.
 */
package com.c3733.sdk.core.ui.login;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {

	private SubAccountView owner;

	RetryDialogListener(SubAccountView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.updateLoginOptionInfo();
	}

}
