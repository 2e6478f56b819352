package com.c3733.sdk.core.widget.dialog;

import android.content.DialogInterface;

/**
 * A cancelled dialog (back key or a tap outside) runs the owner's onHide.
 */
final class CancelListener implements DialogInterface.OnCancelListener {

	private BaseDialog owner;

	CancelListener(BaseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.onHide();
	}
}
