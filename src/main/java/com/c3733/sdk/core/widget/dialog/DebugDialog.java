/*
 * Settings panel: a translucent view with a single-line field and a Confirm button, shown in its
 * own cancelable AlertDialog. The field's hint shows app id, channel and version details. On
 * Confirm, the typed text is compared with two fixed strings: one sets login type 1 through
 * SdkSettings, the other turns on SdkLog debug output and shows a toast. Any other input changes
 * nothing, and the dialog is dismissed in every case.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.view.BaseRelativeView;

/** 调试弹窗 */
public final class DebugDialog extends BaseRelativeView {

	public DebugDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void initData(Context context) {
		
	}

	private EditText inputField;
	private TextView confirmButton;
	@SuppressLint("ResourceAsColor")
	@Override
	protected void buildViews(Context context) {
		setBackgroundColor(0x88000000);
		setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
		
		inputField = new EditText(context);
		inputField.setTextSize(12);
		// Two different AppInfo classes are used here: the imported helper one supplies appId, and
		// the fully qualified core one supplies versionName and versionCode.
		inputField.setHint(AppInfo.getInstance().appId + "(" + ChannelHelper.getChannel() 
				+ "):" + com.c3733.sdk.core.AppInfo.getInstance().versionName + "(" + com.c3733.sdk.core.AppInfo.getInstance().versionCode + ")");
		inputField.setMaxLines(1);
		inputField.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(0xFFFFFFFF,
				dpToPx(5), dpToPx(0.5f), 0xFFCCCCCC));
		addView(inputField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		confirmButton = new TextView(context);
		confirmButton.setText("Confirm");
		confirmButton.setTextSize(14);
		confirmButton.setTextColor(0xFFFF6905);
		confirmButton.setPadding(0, dpToPx(10), 0, dpToPx(10));
		confirmButton.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = dpToPx(50);
		addView(confirmButton, params);
		
	}

	@Override
	protected void bindListeners() {
		confirmButton.setOnClickListener(this);
	}
	
	private Dialog dialog;
	/**
	 * The dialog is created once and reused. Being cancelable, it also closes on back or an
	 * outside tap.
	 */
	public void show() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(getContext()).create();
			dialog.setCancelable(true);
			dialog.show();
			dialog.setContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			dialog.show();
		}
	}
	
	/**
	 * Requires show to have run first, because dialog is only assigned there.
	 */
	public void onClick(View v) {
		String input = inputField.getText().toString();
		// The comparisons are exact and case-sensitive, with no trimming of the input.
		if ("zhdl".equals(input)) {
			SdkSettings.setLoginType(1);
		} else if ("3263".equals(input)) {
			SdkLog.debugEnabled = true;
			SdkHelper.showToast("已开启调试模式");
		}
		// Reached for every input, so one Confirm always closes the panel.
		dialog.dismiss();
	}

}
