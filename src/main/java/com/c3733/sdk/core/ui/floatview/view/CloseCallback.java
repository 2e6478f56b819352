/*
 * Back handler that returns the float menu to its main view.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class CloseCallback implements BackCallback {
	private FloatMenuView host;

	CloseCallback(FloatMenuView host) {
		this.host = host;
	}

	@Override
	public void onBack() {
		host.showMainView();
	}
}
