package com.c3733.sdk.core.ui.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "c_f_c" closes an open menu.
 */
final class CloseMenuReceiver extends BroadcastReceiver {
	private FloatMenuView owner;

	CloseMenuReceiver(FloatMenuView owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.hide();
	}

}
