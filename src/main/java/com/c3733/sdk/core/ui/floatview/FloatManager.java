/*
 * Owns the SDK's floating button and the windows that go with it: an optional speed-up button, an
 * optional coupon tip beside the button, and a hide zone shown at the bottom while dragging.
 * createFloat must run first to build the views and layout params and add them to the window
 * manager. Drag callbacks then move the windows and save positions per orientation, and a delayed
 * handler message snaps the button to an edge two seconds after the last interaction. Dropping the
 * button on the hide zone hides it, after which a shake or a turn-over broadcast toggles it.
 * destroyFloat unregisters the receivers and removes the windows.
 */
package com.c3733.sdk.core.ui.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.account.SpeedController;
import com.c3733.sdk.core.data.ActivityHolder;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.helper.ShakeDetector;
import com.c3733.sdk.core.helper.ShakeListener;
import com.c3733.sdk.core.ui.floatview.account.HideIconDialog;
import com.c3733.sdk.core.ui.floatview.account.HideIconListener;
import com.c3733.sdk.core.ui.floatview.view.FloatButton;
import com.c3733.sdk.core.ui.floatview.view.FloatButtonView;
import com.c3733.sdk.core.ui.floatview.view.HideZoneView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.utils.LightBroadcastManager;

/**
 * 3733SDK悬浮窗控制维护
 */
@SuppressLint("InlinedApi")
public class FloatManager implements ShakeListener, HideIconListener, FloatActionListener, FloatViewListener {

	private Activity activity;
	/**
	 * Package-visible so the helper tasks and receivers in this package can add, move and remove
	 * views directly.
	 */
	WindowManager windowManager;
	WindowManager.LayoutParams floatParams;
	/**
	 * Full-width, bottom-anchored params for the hide zone shown during a drag.
	 */
	private WindowManager.LayoutParams bottomParams;
	WindowManager.LayoutParams toolParams;
	WindowManager.LayoutParams tipParams;

	FloatButton floatView;
	/**
	 * Created on the first move of a drag and set back to null on release, so each drag adds its
	 * own window.
	 */
	HideZoneView trashView;	
	FloatButtonView toolView;
	/**
	 * Non-null only while the coupon tip is offered; while it exists, the hide zone and edge
	 * snapping are both disabled.
	 */
	TextView tipView;
	
	/** 悬浮按钮大小  */
	int floatSize; 
	
	private int toolSize; 
	
	int screenWidth;
	private int screenHeight;
	boolean portrait;

	int floatX;

	/**  悬浮按钮是否位于屏幕左半边  */
	boolean tipOnLeft;
	
	/** 控制显示隐藏悬浮窗按钮  */
	boolean toggleEnabled = false;
		
	/**
	 * Time of the last toggle; onShake ignores shakes that come within two seconds of it.
	 */
	private long lastShowTime;
	
	boolean floatShowing;	
	/**
	 * True while the button's centre lies inside the hide zone during a drag.
	 */
	private boolean inTrash;
	
	// 加速功能开启 则 显示加速悬浮窗按钮
	boolean speedup;
	
	private HideIconDialog guideView;
	/**
	 * Set on touch down and cleared on the first move, so the hide zone window is added once per
	 * drag.
	 */
	private boolean pressed;
	
	private BroadcastReceiver toolStateReceiver = new ToolStateReceiver(this);
	
	private BroadcastReceiver turnOverReceiver = new TurnOverReceiver(this);
	
    @SuppressLint("HandlerLeak")
	Handler hideHandler = new HideHandler(this);
    
    /**
     * Shared with TurnOverReceiver, which calls onShake through this field.
     */
    ShakeListener listener = this;
	
	public FloatManager(Activity activity) {
		this.activity = activity;
		updateScreenSize();
		// Shakes can arrive before createFloat, but onShake does nothing until toggleEnabled is
		// set, and that only happens once the button exists.
		ShakeDetector.getInstance().listener = listener;
		
		speedup = SdkSettings.getInstance().enableSpeedup;
		Log.i("3733", "isSpeedup:" + speedup);
	}
	
	/**
	 * Static, so other components can reveal the speed-up button without a manager reference; the
	 * receiver registered in createFloat applies the broadcast.
	 */
	public static void showToolFloat() {
		Intent intent = new Intent("action.3733sdk.tool.state");
		intent.putExtra("show_tool_float", true);
		LightBroadcastManager.getInstance().sendBroadcast(intent);
	}
	
	/**
	 * Reads the size from the SDK's current activity, not the constructor's activity; a square
	 * screen counts as landscape because the test is a strict width < height.
	 */
	final void updateScreenSize() {
		screenWidth = AppInfo.getScreenWidth((Activity) GameSDK.defaultSDK().getActivityContext());
		screenHeight = AppInfo.getScreenHeight((Activity) GameSDK.defaultSDK().getActivityContext());
		portrait = screenWidth < screenHeight;
	}

	@Override
	public void onClosed() {
		// Brings back the button that onRelease hid behind the dialog, but only while floatShowing
		// is still true.
		if (floatShowing) {
			floatView.show();
		}
	}

	@Override
	public final void onTouchDown(View view) {
		if (view == floatView) {
			// Cancels a pending edge snap so the button does not jump while it is held.
			hideHandler.removeMessages(1);
			pressed = true;
			inTrash = false;
		}
	}

	@Override
	public final void onMove(View view, int rawX, int rawY) {
		if (view == floatView) {
			// Only the first move of a drag adds the hide zone, and never while the coupon tip is
			// shown.
			if (pressed && tipView == null) {
				pressed = false;
				if (trashView == null) {
					trashView = new HideZoneView(activity);
				}
				try {
					// Failures are ignored, and the drag continues without a hide zone.
					windowManager.addView(trashView, bottomParams);
				} catch (Exception ex) {
					
				}
			}
			
			floatX = rawX;
			floatParams.x = rawX;
			floatParams.y = rawY;
			windowManager.updateViewLayout(floatView, floatParams);
			
			if (trashView != null) {				
				// Tests the button's centre, which is the top-left corner offset by half the size;
				// haptic feedback fires only when the centre crosses the zone boundary, in either
				// direction.
				if (trashView.isInsideBounds(rawX + floatSize / 2, rawY + floatSize / 2)) {
					if (!inTrash) {
						trashView.performHapticFeedback(0);
					}
					inTrash = true;
				} else {
					if (inTrash) {
						trashView.performHapticFeedback(0);
					}
					inTrash = false;
				}
			}
			
			// update tip position
			if (tipView != null && tipParams != null) {
				updateScreenSize();
				// Puts the tip on the side facing the screen centre. For width 1080 and button 120
				// the split is at 480: at x 100 the tip goes to 100 + 132 = 232, and at x 800 with
				// tip width 300 it goes to 800 − 300 − 12 = 488. The background is swapped only
				// when the side changes.
				if (rawX < (screenWidth - floatView.getSize()) / 2) {
					tipParams.x = (int) (rawX + floatSize * 1.1f);
					if (!tipOnLeft) {
						tipView.setBackgroundDrawable(ResourceImages.getDrawable("bg_float_tip"));
					}
					tipOnLeft = true;
				} else {
					tipParams.x = (int) (rawX - tipParams.width - floatSize * 0.1f);
					if (tipOnLeft) {
						tipView.setBackgroundDrawable(ResourceImages.getDrawable("bg_float_tip_right"));
					}
					tipOnLeft = false;
				}
				
				// Offsets the tip by a fraction of the button size, e.g. 120 / 3.6 ≈ 33 px below
				// the button's top.
				tipParams.y = (int) (floatParams.y + floatSize / 3.6f);
				windowManager.updateViewLayout(tipView, tipParams);
			}
			
		} else if (view == toolView) {
			toolParams.x = rawX;
			toolParams.y = rawY;
			windowManager.updateViewLayout(toolView, toolParams);
		}
		
	}

	@Override
	public void onCheckChanged(boolean neverShowAgain) {
		
		// Confirm path of the hide dialog: hides the button now, enables shake toggling and
		// removes the window after 400 ms; the timestamp blocks a shake toggle for the next two
		// seconds.
		if (neverShowAgain) {
			SdkSettings.setShowHideFloatTip(false);
		}
		
		toggleEnabled = true;
		hideFloat();
		lastShowTime = SystemClock.elapsedRealtime();
		new Handler().postDelayed(new DelayedHideTask(this), 400);
	}

	@Override
	public final void onMoveEnd(View view) {
		updateScreenSize();
		if (view == floatView) {
			hideHandler.removeMessages(1);
		    hideHandler.sendEmptyMessageDelayed(1, 2000);
		    
		    floatView.bounceHint();
		    
		    // A drop inside the hide zone is not saved, so a later show restores the spot from
		    // before the drag; while the tip exists there is no hide zone, so the position is
		    // always saved.
		    if (!inTrash || tipView != null) {
		    	SdkSettings.savePosition(floatParams.x, floatParams.y, portrait);
		    }
		} else {
			// Any other view is the speed-up button.
			SdkSettings.saveToolPosition(toolParams.x, toolParams.y, portrait);
		}
	}

	@Override
	public final void createFloat() {

		// Views and params are built only when their fields are null, so a call after destroyFloat
		// builds them again.
		updateScreenSize();

		if (windowManager == null) {
			windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		}
		if (floatView == null) {
			floatView = new FloatButton(activity);
			floatView.setListener(this);
			
			floatSize = floatView.getSize();
		}
		
		if (speedup && toolView == null) {
			toolView = new FloatButtonView(activity);
			toolView.setListener(this);
			
			toolSize = toolView.getSize();
		}
		
		// The coupon tip is offered only when the setting allows it and the activity data has a
		// coupon amount.
		boolean available = SdkSettings.isShowCouponTip() && ActivityHolder.getInstance().hasCouponAmount();
		
		if (available && tipView == null) {
			tipView = ViewFactory.createTextView2(activity, "领代金券", Color.WHITE, AppInfo.dip2px(20));
		}
		
		if (floatParams == null) {
			floatParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, 
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
							| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					PixelFormat.RGBA_8888);
			floatParams.gravity = Gravity.LEFT | Gravity.TOP;
			
			int[] pos = SdkSettings.getPosition(portrait);
			floatX = pos[0];
			floatParams.x = pos[0];
			floatParams.y = pos[1];
			
			// Keeps a saved position on screen, e.g. width 1080 and size 120 cap x at 960;
			// negative values are not clamped.
			if (floatParams.x > screenWidth - floatSize) {
				floatParams.x = screenWidth - floatSize;
			}
			if (floatParams.y > screenHeight - floatSize) {
				floatParams.y = screenHeight - floatSize;
			}
			
			// This left-half test decides which side of the button the tip goes on.
			tipOnLeft = floatParams.x < (screenWidth - floatView.getSize()) / 2;
		}
		
		if (speedup && toolParams == null) {
			// Fixed size taken from the view, whereas the float button uses wrap-content.
			toolParams = new WindowManager.LayoutParams(
					toolView.getSize(),
					toolView.getSize(),
					WindowManager.LayoutParams.TYPE_APPLICATION, 
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					PixelFormat.RGBA_8888);
			toolParams.gravity = Gravity.LEFT | Gravity.TOP;
			
			int[] pos = SdkSettings.getToolPosition(portrait);
			toolParams.x = pos[0];
			toolParams.y = pos[1];
		}
		
		if (bottomParams == null) {
			bottomParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					PixelFormat.RGBA_8888);
			bottomParams.gravity = Gravity.BOTTOM;
		}
		
		if (available && tipParams == null) {
			tipParams = new WindowManager.LayoutParams(
					AppInfo.dip2px(119),
					AppInfo.dip2px(40),
					WindowManager.LayoutParams.TYPE_APPLICATION, 
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
							| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
							| WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					PixelFormat.RGBA_8888);
			tipParams.gravity = Gravity.LEFT | Gravity.TOP;
			
			if (tipOnLeft) {
				tipParams.x = (int) (floatParams.x + floatSize * 1.1f);
				tipView.setBackgroundDrawable(ResourceImages.getDrawable("bg_float_tip"));
			} else {
				tipParams.x = (int) (floatParams.x - tipParams.width - floatSize * 0.1f);
				tipView.setBackgroundDrawable(ResourceImages.getDrawable("bg_float_tip_right"));
			}
			
			// The tip starts 25 dp below the button's top.
			tipParams.y = floatParams.y + AppInfo.dip2px(25);
		}
		
		// 初始可见性
		floatView.setVisibility(View.GONE);
		// The button is added with GONE visibility, so it stays invisible until showFloat or
		// onShake calls show on it.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("action.3733sdk.tool.state");
			filter.addAction("action.3733sdk.hide_float");
			LightBroadcastManager.getInstance().registerReceiver(toolStateReceiver, filter);
			
			IntentFilter turnOverFilter = new IntentFilter();
			turnOverFilter.addAction("action.3733sdk.turn_over");
			LightBroadcastManager.getInstance().registerReceiver(turnOverReceiver, turnOverFilter);
			
			if (speedup) {
				// When speed control is unavailable, speedup is turned off, so later show,
				// relayout and destroy steps skip the tool button.
				if (SpeedController.getInstance().isAvailable()) {
					windowManager.addView(toolView, toolParams);
				} else {
					speedup = false;
				}
			}
			
			windowManager.addView(floatView, floatParams);
			// Set only after addView returns; if it throws, the error is logged and the flag keeps
			// its previous value.
			floatShowing = true;
			
			if (tipView != null && tipParams != null) {
				windowManager.addView(tipView, tipParams);
			}
		} catch (Exception ex) {
			SdkLog.error(ex);
		}
	}

	@Override
	public final void onTap(View view) {
		if (view == floatView) {
			hideHandler.removeMessages(1);
			hideHandler.sendEmptyMessageDelayed(1, 2000);
		}
	}

	@Override
	public final void destroyFloat() {
		LightBroadcastManager.getInstance().unregisterReceiver(toolStateReceiver);
		LightBroadcastManager.getInstance().unregisterReceiver(turnOverReceiver);
		
		if (windowManager != null) {
			
			if (floatView != null) {
				floatView.releasePanel();
				floatShowing = false;
				try {
					windowManager.removeView(floatView);
				} catch (Exception ex) {
					SdkLog.error(ex);
				}
			}
			
			// The tool button was added only if speedup stayed true, so the same flag guards its
			// removal.
			if (toolView != null && speedup) {
				try {
					windowManager.removeView(toolView);
				} catch (Exception ex) {
					SdkLog.error(ex);
				}
			}
			
			if (tipView != null) {
				try {
					windowManager.removeView(tipView);
				} catch (Exception ex) {
					SdkLog.error(ex);
				}
			}
			
		}
		
		// Nulling the views makes the next createFloat build everything again; detaching the shake
		// listener stops shakes from reaching this manager.
		windowManager = null;
		floatView = null;
		trashView = null;
		toolView = null;
		floatParams = null;
		bottomParams = null;
		toolParams = null;
		ShakeDetector.getInstance().listener = null;
		
		System.gc();
	}

	@Override
	public final void onRelease(View view) {
		if (view == floatView) {
			if (trashView != null) {
				try {
					windowManager.removeView(trashView);
				} catch (Exception ex) {
					
				} finally {
					trashView = null;
				}
			}
			
			// A drop in the hide zone either shows the guide dialog or, if the user turned the
			// guide off, hides the button directly.
			if (inTrash && tipView == null) {
				if (SdkSettings.isShowHideFloatTip()) {
					if (guideView == null) {
						guideView = new HideIconDialog(activity);
						guideView.setListener(this);
					}
					// The button is only made invisible here; the dialog's callbacks decide
					// whether it comes back or is removed.
					floatView.setVisibility(View.GONE);
					guideView.show();
				} else {
					
					hideFloat();
					
					toggleEnabled = true;
					lastShowTime = SystemClock.elapsedRealtime();
					// Removes the window after the same 400 ms delay as the dialog path.
					new Handler().postDelayed(new HideFloatTask(this), 400);
				}
			}
		}
	}

	@Override
	public final void showFloat() {
		
		// floatView is used without a null check, so createFloat must have run first.
		floatView.show();
		if (speedup && toolView != null && toolParams != null) {
			toolView.setVisibility(View.VISIBLE);
			toolView.scheduleDock();
		}
		floatShowing = true;
		hideHandler.removeMessages(1);
		hideHandler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	public final void onTipDismiss(View view) {
		if (view == floatView && tipView != null) {
			// Turns off the coupon tip setting and removes the tip; once tipView is null, the hide
			// zone and edge snapping work again.
			SdkSettings.setShowCouponTip(false);
			try {
				windowManager.removeView(tipView);
			} catch (Exception ex) {
				SdkLog.error(ex);
				tipView = null;
				tipParams = null;
			}
			tipView = null;
			tipParams = null;
		}
	}

	/**
	 * 隐藏悬浮按钮
	 */
	public final void hideFloat() {
		// Only changes visibility; the window stays attached, unlike the delayed tasks, which
		// remove it.
		floatView.setVisibility(View.GONE);
		floatShowing = false;
	}

	/**
	 * 重新读取并更新悬浮窗坐标
	 */
	@Override
	public final void onRelayout(View view) {
		// The refresh runs later from the view's message queue; see LayoutRefreshTask.
		view.post(new LayoutRefreshTask(this, view));
	}

	/**
	 * 隐藏功能已开启时 切换悬浮窗的显示与隐藏
	 */
	@Override
	public void onShake() {

		// Toggles only after a hide has enabled it, and at most once per two seconds: if the last
		// toggle was at 10000 ms, a shake at 11500 is ignored and one at 12000 toggles.
		if (toggleEnabled) {
			long now = SystemClock.elapsedRealtime();
			if (now - lastShowTime >= 2000) {
				if (floatShowing) {
					floatShowing = false;
					floatView.setVisibility(View.GONE);
					try {
						// Hiding removes the window, which is why the show branch adds it back.
						windowManager.removeView(floatView);
					} catch (Exception ex) {
					}
				} else {
					floatShowing = true;
					
					updateScreenSize();
					// Showing reads the saved position again for the current orientation, since
					// the screen may have rotated since the hide.
					int[] pos = SdkSettings.getPosition(portrait);
					floatX = pos[0];
					floatParams.x = pos[0];
					floatParams.y = pos[1];
					
					floatView.show();
					hideHandler.removeMessages(1);
					hideHandler.sendEmptyMessageDelayed(1, 2000);
					
					try {
						windowManager.addView(floatView, floatParams);
					} catch (Exception ex) {
					}
				}

				// Both branches record the time, which starts the next two-second lockout.
				lastShowTime = now;
			}
		}
	}

}
