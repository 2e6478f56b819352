package com.c3733.sdk.core.widget.dialog;

import android.view.View;

/**
 * The ok button submits through isValid, closing the dialog when it answers true; the cancel button
 * closes it.
 */
final class ConfirmClickListener implements View.OnClickListener {

	private ConfirmDialog dialog;

	ConfirmClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (view == dialog.okButton) {
			if (dialog.isValid()) {
				dialog.closeDialog();
			}
		} else {
			dialog.closeDialog();
		}
	}
}
