/*
 * Positive-button handler for the new-sub-account confirm dialog: it shows a waiting indicator,
 * then sends the create request, whose reply AddSubAccountCallback handles.
 */
package com.c3733.sdk.core.ui.login;

import android.content.DialogInterface;

import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;

final class AddSubAccountListener implements DialogInterface.OnClickListener {

	final SubAccountView owner;

	AddSubAccountListener(SubAccountView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.showWaiting(owner.getContext());
		SdkRequests.createXiaohao("", new AddSubAccountCallback(this, dialog));
	}

}
