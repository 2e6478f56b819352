/*
 * Routes item clicks in the personal center menu by item id. Ids 5, 3, 2 and 4 open account
 * dialogs stored in owner.dialog, and id 7 shows the consume record through owner.controller.
 * Afterwards any non-null owner.dialog gets the owner as its dismiss callback.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.view.View;
import android.widget.AdapterView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.ui.floatview.account.BindPhoneDialog;
import com.c3733.sdk.core.ui.floatview.account.ChangePasswordDialog;
import com.c3733.sdk.core.ui.floatview.account.NicknameDialog;
import com.c3733.sdk.core.ui.floatview.account.RealNameDialog;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {

	private PersonalCenterView owner;

	MenuItemClickListener(PersonalCenterView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Branching uses the adapter's item id, not the position; any other id does nothing here.
		switch ((int) id) {
		case 5:
			owner.dialog = new ChangePasswordDialog(owner.getContext(), owner);
			owner.dialog.showCancelable();
			break;
		case 7:
			owner.controller.showConsumeRecord();
			break;
		case 3:
			// Auth status 1 or 2 only shows a toast; any other status opens the real-name dialog.
			switch (UserSession.getInstance().authStatus) {
			case 1:
				SdkHelper.showToast("审核中");
				break;
			case 2:
				SdkHelper.showToast("已认证");
				break;
			default:
				owner.dialog = new RealNameDialog(owner.getContext());
				owner.dialog.showCancelable();
				break;
			}
			break;
		case 2:
			owner.dialog = new NicknameDialog(owner.getContext());
			owner.dialog.showCancelable();
			break;
		case 4:
			owner.dialog = new BindPhoneDialog(owner.getContext());
			owner.dialog.showCancelable();
			break;
		}
		// This applies to whatever owner.dialog holds, including a dialog left from an earlier
		// click when this click opened none.
		if (owner.dialog != null) {
			owner.dialog.setDismissCallback(owner);
		}
	}

}
