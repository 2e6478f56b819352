/*
 * Refresh handler for the sub-account list; each refresh re-requests the list through
 * SubAccountView.updateLoginOptionInfo.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.core.widget.OnRefreshListener2;

final class ListRefreshListener implements OnRefreshListener2 {

	private SubAccountView owner;

	ListRefreshListener(SubAccountView owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.updateLoginOptionInfo();
	}
}
