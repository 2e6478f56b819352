/*
 * Wraps a lazily created AlertDialog around a fixed view tree: a transparent RelativeLayout root
 * holding a centred FrameLayout 620 scaled pixels wide, which subclasses fill through addContent.
 * The first show builds the dialog, attaches the root and sets up the window, and later calls
 * reuse that same dialog. Every dismissal reaches onDismiss, which forwards it to the optional
 * DismissCallback.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.AppInfo;

/** 基础对话框 */
@SuppressLint("ResourceAsColor")
public class BaseDialog implements DialogInterface.OnDismissListener {

	protected Context context;
	private Dialog dialog;
	private RelativeLayout root;
	private FrameLayout content;
	
	public BaseDialog(Context context) {
		this.context = context;
		root = new RelativeLayout(context);
		root.setBackgroundColor(Color.TRANSPARENT);
		content = new FrameLayout(context);
		// The width is scaled through AppInfo.getPixel, the height wraps whatever is added, and
		// CENTER_IN_PARENT keeps the box centred in the root.
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(AppInfo.getPixel(620), RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(content, contentParams);
	}

	/**
	 * Views go into the inner frame, so they are confined to the centred 620-wide box rather than
	 * the whole root.
	 */
	public final void addContent(View v, FrameLayout.LayoutParams lp) {
		content.addView(v, lp);
	}
	
	private DismissCallback dismissCallback;
	public final void setDismissCallback(DismissCallback dismissCallback) {
		this.dismissCallback = dismissCallback;
	}

	/** 展现弹窗 */
	public final void show(boolean cancelable) {
		// The cancelable argument only takes effect on the first call; later calls keep the dialog
		// and the settings it was created with.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).create();
			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(new CancelListener(this));
			dialog.setOnDismissListener(this);
			dialog.show();
			dialog.setContentView(root, new RelativeLayout.LayoutParams(AppInfo.getPixel(620), RelativeLayout.LayoutParams.WRAP_CONTENT));
			// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard reach text fields in the
			// content, and ADJUST_PAN moves the window instead of resizing it when the keyboard
			// opens.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.getWindow().setDimAmount(0.4f);
		} else {
			// Showing again re-applies only the keyboard settings; fullscreen, gravity and the 0.4
			// dim stay on the same window from the first call.
			dialog.show();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
	}
	
	/** 隐藏弹窗 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
	public void onHide() {
		
	}
	
	/** 关闭回调 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs for every dismissal, whether it comes from dismiss() or from a cancel.
		if (dismissCallback != null) {
			dismissCallback.onDismissed();
		}
	}
	
	/** 展现可取消的弹窗 */
	public final void showCancelable() {
		show(true);
	}

}
