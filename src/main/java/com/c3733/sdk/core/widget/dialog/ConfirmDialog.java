/*
 * Abstract input dialog built on BaseDialog. The constructor assembles a white rounded card with a
 * title, a divider, a hidden message strip, the subclass's content and a cancel/ok button row,
 * then places the card in the base content frame. Subclasses supply getTitle, createContentView
 * and isValid, and both buttons share one ConfirmClickListener that holds this dialog. setMessage
 * reveals the strip, showToast shakes the card while showing a toast, and notifyAccountRefresh
 * sends an account refresh broadcast through LightBroadcastManager.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.utils.LightBroadcastManager;

/** 确认输入弹窗 */
@SuppressLint("ResourceAsColor")
public abstract class ConfirmDialog extends BaseDialog {

	/**
	 * The constructor calls the abstract getTitle and createContentView before any subclass
	 * constructor body or field initialiser has run, so implementations must not rely on subclass
	 * instance fields.
	 */
	public ConfirmDialog(Context context) {
		super(context);
		rootLayout2 = new RelativeLayout(context);
		rootLayout2.setPadding(0, 0, 0, AppInfo.getPixel(40));
		rootLayout2.setBackgroundDrawable(DrawableFactory.roundedDrawable(0xFFFFFFFF, AppInfo.getPixel(5)));
		
		titleView = new TextView(context);
		// The view's hash code serves as its id so that later siblings can anchor BELOW it in the
		// RelativeLayout.
		titleView.setId(titleView.hashCode());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.getPixel(36));
		titleView.setTextColor(0xFF000000);
		titleView.setText(getTitle());
		titleView.setPadding(0, AppInfo.getPixel(32), 0, AppInfo.getPixel(38));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rootLayout2.addView(titleView, params);
		
		View line = new View(context);
		line.setBackgroundColor(0xFFD6D6D6);
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, AppInfo.getPixel(1));
		params2.addRule(RelativeLayout.BELOW, titleView.getId());
		rootLayout2.addView(line, params2);
		
		messageView = new TextView(context);
		messageView.setId(messageView.hashCode());
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.getPixel(24));
		messageView.setSingleLine();
		messageView.setGravity(Gravity.CENTER);
		messageView.setBackgroundColor(0xAAF5F5F5);
		messageView.setTextColor(0xFFFF6905);
		// A height of zero keeps the strip hidden until setMessage gives it height; the 1-pixel
		// top margin leaves the divider line, which also sits below the title, visible above it.
		LayoutParams messageParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		messageParams.topMargin = 1;
		messageParams.addRule(RelativeLayout.BELOW, titleView.getId());
		rootLayout2.addView(messageView, messageParams);
		
		View contentView = createContentView(context);
		contentView.setId(contentView.hashCode());
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentParams.leftMargin = AppInfo.getPixel(28);
		contentParams.rightMargin = AppInfo.getPixel(28);
		contentParams.topMargin = AppInfo.getPixel(40);
		// The content is anchored to the message strip, so it moves down once setMessage gives the
		// strip height.
		contentParams.addRule(RelativeLayout.BELOW, messageView.getId());
		rootLayout2.addView(contentView, contentParams);
		
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, AppInfo.getPixel(90));
		buttonLayoutParams.addRule(RelativeLayout.BELOW, contentView.getId());
		buttonLayoutParams.topMargin = AppInfo.getPixel(20);
		buttonLayoutParams.leftMargin = AppInfo.getPixel(28);
		buttonLayoutParams.rightMargin = AppInfo.getPixel(28);
		rootLayout2.addView(buttonLayout, buttonLayoutParams);
		
		cancelButton = new TextView(context);
		cancelButton.setText("取消");
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.getPixel(32));
		cancelButton.setTextColor(0xFF333333);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setBackgroundDrawable(DrawableFactory.redPressableDrawable(0xFFD6D6D6, 0xFFD6D6D6));
		// Width zero with weight 1 on both buttons splits the row evenly, and the 14-pixel margins
		// on their inner sides add up to a 28-pixel gap.
		LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		cancelButtonParams.weight = 1;
		cancelButtonParams.rightMargin = AppInfo.getPixel(14);
		buttonLayout.addView(cancelButton, cancelButtonParams);
		
		okButton = new TextView(context);
		okButton.setText("确定");
		okButton.setTextColor(0xFFFFFFFF);
		okButton.setGravity(Gravity.CENTER);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.getPixel(32));
		okButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xFFFF6905, 0xFFFF4900));
		LinearLayout.LayoutParams okButtonParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		okButtonParams.weight = 1;
		okButtonParams.leftMargin = AppInfo.getPixel(14);
		buttonLayout.addView(okButton, okButtonParams);
		
		// clickListener is a field initialiser, which runs after super() but before this
		// constructor body, so it is already set here.
		cancelButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		
		// A clickable card consumes taps that land on it instead of passing them to the views
		// behind it.
		rootLayout2.setClickable(true);
		addContent(rootLayout2, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	private View.OnClickListener clickListener = new ConfirmClickListener(this);
	
	public void closeDialog() {
		dismiss();
	}
	
	public abstract boolean isValid();
	
	public abstract View createContentView(Context context);
	
	public final View getRootView() {
		return rootLayout2;
	}
	
	private TextView titleView;
	private TextView messageView;
	private TextView cancelButton;
	
	protected TextView okButton;
	private RelativeLayout rootLayout2;
	
	public final void setMessage(String message) {
		messageView.setText(message);
		// Raising the height of the existing layout params from 0 to 60 scaled pixels reveals the
		// strip and pushes the content view down.
		messageView.getLayoutParams().height = AppInfo.getPixel(60);
	}
	
	protected final boolean isTextBlank(TextView textView) {
		// A null view makes textOf return null, and that null is what SdkHelper.isBlank receives.
		return SdkHelper.isBlank(textOf(textView));
	}

	public static String textOf(TextView textView) {
		// A null view gives null instead of throwing.
		return textView == null ? null : textView.getText().toString();
	}
	
	public static void notifyAccountRefresh() {
		LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk.account.refresh"));
	}
	
	public abstract String getTitle();
	
	public final void showToast(String message) {
		// The card shakes as visual feedback alongside the toast, for example when input is
		// rejected.
		SdkHelper.shake(rootLayout2);
		SdkHelper.showToast(message);
	}
}
