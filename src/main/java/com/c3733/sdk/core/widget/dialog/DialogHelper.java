/*
 * Thin wrapper around an AlertDialog that becomes a full-screen, dimmed window when first shown
 * with a content view. The constructor creates the dialog and caches its window, and the setters
 * forward listeners and animations straight to them. dimAmount is stored until show applies it.
 * The first show attaches the view and sets size, dim, fullscreen and a translucent status bar;
 * after that contentSet makes later shows only redisplay, ignoring the view passed in.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.c3733.sdk.core.helper.SdkLog;

/** 弹窗助手类 */
public final class DialogHelper {

	private Dialog dialog;
	private Window window;
	private int width;
	private int height;
	private boolean contentSet = false;
	private float dimAmount = 0.5f;
	
	public DialogHelper(Context context) {
		this(context, true);
	}

	public DialogHelper(Context context, boolean cancelable) {
		this(context, cancelable, null);
	}

	public DialogHelper(Context context, boolean cancelable, 
			DialogInterface.OnKeyListener onKeyListener) {
		((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog = new AlertDialog.Builder(context).create();
		window = dialog.getWindow();
		dialog.setCancelable(cancelable);
		dialog.setOnKeyListener(onKeyListener);
		// Both sizes start as MATCH_PARENT and are copied into the window attributes on the first
		// show.
		width = WindowManager.LayoutParams.MATCH_PARENT;
		height = WindowManager.LayoutParams.MATCH_PARENT;
	}
	
	public final DialogHelper setAnimationStyle(int animationStyle) {
		window.setWindowAnimations(animationStyle);
		return this;
	}
	
	public final DialogHelper setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		dialog.setOnKeyListener(onKeyListener);
		return this;
	}
	
	public final void dismiss() {
		// Any failure while dismissing is logged and swallowed, so callers never see an exception.
		try {
			dialog.dismiss();
		} catch (Throwable t) {
			SdkLog.logError(t);
		}
	}
	
	public final void setDimAmount(float dimAmount) {
		this.dimAmount = dimAmount;
		// Before the first show the value is only stored, and show copies it into the window
		// params; afterwards it is applied directly.
		if (contentSet) {
			window.setDimAmount(dimAmount);
		}
	}
	
	public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}
	
	public final void setOnShowListener(DialogInterface.OnShowListener listener) {
		dialog.setOnShowListener(listener);
	}
	
	@SuppressLint("InlinedApi")
	public final void show(View contentView) {
		// Once content is set, the contentView argument is ignored; different content needs a new
		// helper.
		if (contentSet) {
			dialog.show();
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			// STATE_VISIBLE asks for the soft keyboard to show, and ADJUST_RESIZE shrinks the
			// window to fit above it.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else {
			dialog.show();
			dialog.setContentView(contentView);
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = width;
			params.height = height;
			params.dimAmount = dimAmount;
			// OR-ing keeps the flags already on the window while adding fullscreen.
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.setAttributes(params);
			// FLAG_TRANSLUCENT_STATUS only exists from API 19, so older devices skip it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   // >= 19
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			// Set last, so the short path is only taken once the full first setup has completed.
			contentSet = true;
		}
	}
	
	public final boolean isShowing() {
		return dialog.isShowing();
	}
	
}
