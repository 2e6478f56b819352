/*
 * Send callback for the exit message from MenuClickHandler.onConfirm, holding that handler.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.message.SendCallback;

final class SessionCallback implements SendCallback {

	private MenuClickHandler handler;

	SessionCallback(MenuClickHandler handler) {
		this.handler = handler;
	}
}
