/*
 * Runs after a delay to mark the float button hidden and remove it from the window, ignoring any
 * exception.
 */
package com.c3733.sdk.core.ui.floatview;

final class DelayedHideTask implements Runnable {
	private FloatManager owner;

	DelayedHideTask(FloatManager owner) {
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
