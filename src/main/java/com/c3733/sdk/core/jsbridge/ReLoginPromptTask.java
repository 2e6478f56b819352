/*
 * Runs on the main thread when the charge page calls login() and shows a confirm dialog on the
 * SDK's activity context; confirming goes to ReLoginConfirmListener, while cancelling only
 * dismisses the dialog.
 */
package com.c3733.sdk.core.jsbridge;

import android.content.DialogInterface;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.DialogHelper;

class ReLoginPromptTask implements Runnable {

	final ChargePTBJsInterface owner;

	ReLoginPromptTask(ChargePTBJsInterface cptbji) {
		this.owner = cptbji;
	}

	@Override
	public void run() {
		DialogInterface.OnClickListener cl1 = new ReLoginConfirmListener(this);
		DialogInterface.OnClickListener cl2 = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		DialogHelper.showConfirm(GameSDK.defaultSDK().getActivityContext(), "提示",
				"登录失效，是否重新登录？", cl1, cl2);
	}
}
