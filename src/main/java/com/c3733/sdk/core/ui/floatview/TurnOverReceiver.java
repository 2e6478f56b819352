/*
 * Passes each broadcast it receives to the manager's shake listener, so the broadcast toggles the
 * float button the same way a shake does.
 */
package com.c3733.sdk.core.ui.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TurnOverReceiver extends BroadcastReceiver {

	private FloatManager owner;

	TurnOverReceiver(FloatManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (owner.listener != null) {
			owner.listener.onShake();
		}
	}
	
}
