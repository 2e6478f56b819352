/*
 * Task that, when run, asks the core API to log the current user out.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.CoreApi;

final class LogoutRunnable implements Runnable {
	private FloatMenuView host;

	LogoutRunnable(FloatMenuView host) {
		this.host = host;
	}
	
	@Override
	public void run() {
		CoreApi.getCoreApi().logout();
	}
}
