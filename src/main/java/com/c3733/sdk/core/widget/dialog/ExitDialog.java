/*
 * Exit confirmation panel shown in a non-cancelable AlertDialog, 540 by 400 on its 750-based
 * scale. Its three controls share onClick. The guide button opens a page and leaves the dialog up.
 * The close button dismisses and reports onBackGame. The exit button dismisses, reports onExit,
 * unregisters the pay page monitor and, for an Activity that is not finishing, sends an offline
 * report whose callback finishes the Activity and kills the process. The back key, handled in
 * onKey, acts like the close button.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.account.PayPageMonitor;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.listener.OnExitListener;

/** 退出提示框 */
@SuppressLint("ResourceAsColor")
public final class ExitDialog extends BaseRelativeView implements DialogInterface.OnKeyListener {

	public ExitDialog(Context context) {
		super(context);
	}

	@Override
	protected void bindListeners() {
		gameGuideButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	protected void initData(Context context) {
		// 屏幕之外的初始化操作(非创建View)
	}
	
	private Dialog dialog;
	private Button gameGuideButton;
	private Button exitButton;
	private TextView titleView;
	private ImageView closeButton;
	private TextView messageView;
	
	@Override
	protected void buildViews(Context context) {
		// The bottom padding of 28 leaves a gap below the button row, which is aligned to the
		// parent's bottom.
		setPadding(0, 0, 0, getPixelWith750(28));
		setBackgroundDrawable(DrawableFactory.roundedDrawable(0xFFFFFFFF, getPixelWith750(5)));
		titleView = ViewFactory.createTextView2(context, "退出提示", 0xFF333333, getPixelWith750(32));
		LayoutParams content1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		content1.topMargin = getPixelWith750(33);
		content1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(titleView, content1);
		// The button is 66 by 66 with 17 padding on each side, which leaves 66 - 2*17 = 32 pixels
		// for the icon.
		closeButton = ViewFactory.createImageView(context, "close");
		closeButton.setPadding(getPixelWith750(17), getPixelWith750(17), 
				getPixelWith750(17), getPixelWith750(17));
		LayoutParams content2 = new LayoutParams(getPixelWith750(66), getPixelWith750(66));
		content2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(closeButton, content2);
		View line = new View(context);
		line.setBackgroundColor(0xFFE5E5E5);
		LayoutParams content = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
		// The divider has no anchor rule, so a top margin of 98 is what places it below the title.
		content.topMargin = getPixelWith750(98);
		addView(line, content);
		messageView = ViewFactory.createTextView2(context, "确认要退出游戏？", 0xFF000000, getPixelWith750(36));
		// The message also has no vertical anchor, so the 160 top padding pushes its text below
		// the divider and the 120 bottom padding spaces it from the buttons.
		messageView.setPadding(0, getPixelWith750(160), 0, getPixelWith750(120));
		LayoutParams content3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		content3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(messageView, content3);
		
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setPadding(getPixelWith750(24), 0, getPixelWith750(24), 0);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(80));
		buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(buttonLayout, buttonLayoutParams);
		
		gameGuideButton = new Button(context);
		gameGuideButton.setPadding(0, 0, 0, 0);
		gameGuideButton.setTextColor(0xFFFFFFFF);
		gameGuideButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
		gameGuideButton.setText("游戏攻略");
		gameGuideButton.setGravity(Gravity.CENTER);
		gameGuideButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xFFFF6905, 0xFFFF4900));
		LinearLayout.LayoutParams params01 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params01.weight = 1;
		// The margins of 11 and 12 on the inner sides give a 23-pixel gap between the two
		// equal-width buttons.
		params01.rightMargin = getPixelWith750(11);
		buttonLayout.addView(gameGuideButton, params01);
		
		exitButton = new Button(context);
		exitButton.setPadding(0, 0, 0, 0);
		exitButton.setTextColor(0xFF767575);
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
		exitButton.setText("退出游戏");
		exitButton.setGravity(Gravity.CENTER);
		exitButton.setBackgroundDrawable(DrawableFactory.redPressableDrawable(0xFFE5E5E5, 0xFFE5E5E5));
		LinearLayout.LayoutParams params02 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params02.weight = 1;
		params02.leftMargin = getPixelWith750(12);
		buttonLayout.addView(exitButton, params02);
		
	}

	private OnExitListener exitListener;
	
	public void setOnExitListener(OnExitListener onExitListener) {
		this.exitListener = onExitListener;
	}
	
	/**
	 * Skips forwarding on the first focus change; after that, only focus gains are passed on to
	 * the host Activity.
	 */
	private boolean focusPending = true;
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// The getContext() cast requires an Activity context; the first call never forwards and
		// only clears the flag.
		if (!focusPending && hasWindowFocus) {
			((Activity) getContext()).onWindowFocusChanged(hasWindowFocus);
		}
		focusPending = false;
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	@Override
	protected void onPreInit(Context context) {
		((Activity) context).setTheme(
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}
	
	public final void show() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(getContext()).create();
			// 设置不可点击空白区域和返回键隐藏
			dialog.setCancelable(false);
			// 设置监听事件 
			dialog.setOnKeyListener(this);
			dialog.show();
			// The window size is 540 by 400 on the 750-based scale.
			dialog.setContentView(this, new LayoutParams(getPixelWith750(540), getPixelWith750(400)));
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// This returns before dismiss, so the dialog stays open while the guide page is shown.
		if (v == gameGuideButton) {
			ChannelHelper.openPage(getContext(), SdkSettings.getInstance().guideUrl);
			return;
		}
		
		// Requires show to have run, since dialog is only assigned there; the dismiss happens
		// before either listener is told.
		dialog.dismiss();
		
		if (v == closeButton) {
			if (exitListener != null) {
				exitListener.onBackGame();
			}
			return;
		}
		
		if (v == exitButton) {
			if (exitListener != null) {
				exitListener.onExit();
			}
			Context context = getContext();
			// The monitor is unregistered even when no offline report is sent.
			PayPageMonitor.getInstance().unregister();
			// When the Activity is already finishing, no report is sent, so this path does not
			// kill the process.
			if (context != null && context instanceof Activity) {
				Activity activity = (Activity) context;
				if (!activity.isFinishing()) {
					SdkRequests.reportOffline(new ExitRequestCallback(this, activity));
				}
			}
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN of back is consumed and treated as closing; its ACTION_UP and all other
		// keys return false and get default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 处理返回键,返回不可点击隐藏
			dialog.dismiss();
			if (exitListener != null) {
				exitListener.onBackGame();
			}
			return true;
		}
		return false;
	}
	
}
