/*
 * Runnable posted on a view by onRelayout. It measures the screen again, reads the saved position
 * for the current orientation and applies it to the float button and its coupon tip, or to the
 * speed-up button, depending on which view was passed.
 */
package com.c3733.sdk.core.ui.floatview;

import android.view.View;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ResourceImages;

final class LayoutRefreshTask implements Runnable {
	private FloatManager owner;
	private View view;

	LayoutRefreshTask(FloatManager owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void run() {
		
		owner.updateScreenSize();
		
		if (view == owner.floatView) {
			// A hidden button may be detached from the window, where updateViewLayout would throw,
			// so it is skipped.
			if (!owner.floatShowing) {
				return;
			}
			
			int[] pos = SdkSettings.getPosition(owner.portrait);
			owner.floatX = pos[0];
			owner.floatParams.x = pos[0];
			owner.floatParams.y = pos[1];
			
			owner.windowManager.updateViewLayout(owner.floatView, owner.floatParams);
			
			// Restarts the two-second snap-to-edge timer after the move.
			owner.hideHandler.removeMessages(1);
			owner.hideHandler.sendEmptyMessageDelayed(1, 2000);
			
			if (owner.tipView != null && owner.tipParams != null) {
				// The tip goes on the side facing the screen centre: with width 1080 and button
				// 120 the split is at 480, so at x 100 the tip sits at 100 + 132 = 232.
				owner.tipOnLeft = owner.floatParams.x < (owner.screenWidth - owner.floatView.getSize()) / 2;
				if (owner.tipOnLeft) {
					owner.tipParams.x = (int) (owner.floatParams.x + owner.floatSize * 1.1f);
					owner.tipView.setBackgroundDrawable(ResourceImages.getDrawable("bg_float_tip"));
				} else {
					owner.tipParams.x = (int) (owner.floatParams.x - owner.tipParams.width - owner.floatSize * 0.1f);
					owner.tipView.setBackgroundDrawable(ResourceImages.getDrawable("bg_float_tip_right"));
				}
				
				owner.tipParams.y = owner.floatParams.y + AppInfo.dip2px(25);
				owner.windowManager.updateViewLayout(owner.tipView, owner.tipParams);
			}
			if (owner.trashView != null) {
				owner.trashView = null;
			}
		}
		
		if (view == owner.toolView && owner.speedup && 
				owner.toolParams != null && owner.toolView != null) {
			int[] pos = SdkSettings.getToolPosition(owner.portrait);
			owner.toolParams.x = pos[0];
			owner.toolParams.y = pos[1];
			owner.windowManager.updateViewLayout(owner.toolView, owner.toolParams);
			owner.toolView.scheduleDock();
		}
		
	}

}
