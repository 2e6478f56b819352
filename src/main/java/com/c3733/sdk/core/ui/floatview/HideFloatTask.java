/*
 * Delayed task that marks the float button hidden and removes it from the window, ignoring any
 * exception.
 */
package com.c3733.sdk.core.ui.floatview;

final class HideFloatTask implements Runnable {
	private FloatManager owner;

	HideFloatTask(FloatManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			owner.floatShowing = false;
			owner.windowManager.removeView(owner.floatView);
		} catch (Exception localException) {
			
		}
	}
	
}
