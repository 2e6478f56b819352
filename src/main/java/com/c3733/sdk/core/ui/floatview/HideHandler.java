/*
 * Any message it receives snaps the float button to a screen edge, unless the button is gone or
 * the coupon tip exists.
 */
package com.c3733.sdk.core.ui.floatview;

import android.os.Handler;
import android.os.Message;

final class HideHandler extends Handler {
	private FloatManager owner;

	HideHandler(FloatManager owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (owner.floatView != null && owner.tipView == null) {
			owner.floatView.snapToEdge();
		}
	}
	
}
