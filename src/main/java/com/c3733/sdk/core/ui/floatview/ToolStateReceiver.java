/*
 * Handles two local broadcasts: the tool-state action shows or hides the speed-up button according
 * to its boolean extra, and the hide action detaches the float button.
 */
package com.c3733.sdk.core.ui.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ToolStateReceiver extends BroadcastReceiver {
	private FloatManager owner;

	ToolStateReceiver(FloatManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		if ("action.3733sdk.tool.state".equals(intent.getAction())) {
			boolean show = intent.getBooleanExtra("show_tool_float", false);
			if (owner.toolView != null) {
				owner.toolView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		} else if ("action.3733sdk.hide_float".equals(intent.getAction())) {
			// Enabling the toggle lets a later shake or turn-over broadcast bring the button back.
			owner.toggleEnabled = true;
			owner.floatShowing = false;
			owner.floatView.setVisibility(View.GONE);
			try {
				owner.windowManager.removeView(owner.floatView);
			} catch (Exception ex) {
			}
		}
		
	}
	
}
