package com.c3733.sdk.core.ui.floatview;

import android.content.DialogInterface;

/**
 * Stands in for the ball's dismiss listener when the menu closes to hide the ball, so the ball is
 * not shown again. show() puts the ball's listener back.
 */
final class HideDismissListener implements DialogInterface.OnDismissListener {
	private FloatMenuView owner;

	HideDismissListener(FloatMenuView owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// The ball stays hidden; shake or turn-over brings it back.
	}

}
