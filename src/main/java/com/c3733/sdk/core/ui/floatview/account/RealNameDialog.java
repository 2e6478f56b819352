/*
 * Collects a real name and an ID card number and sends them with SdkRequests.certify.
 * RealNameCallback gets the reply and closes the dialog on success. The two fields are stacked
 * with fixed margins, not view ids. A listener set through setListener hears of success from the
 * callback and of cancelling from closeDialog.
 */
package com.c3733.sdk.core.ui.floatview.account;

import static com.c3733.sdk.core.helper.AppInfo.scale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.dialog.ConfirmDialog;

@SuppressLint("ResourceAsColor")
public final class RealNameDialog extends ConfirmDialog {
	
    private EditText nameInput;
    private EditText idCardInput;

    private RelativeLayout rootLayout4;
    /**
     * Read by RealNameCallback; it may be null.
     */
    RealNameListener listener;

	public RealNameDialog(Context context) {
		super(context);
	}

	void refreshAccount() {
		notifyAccountRefresh();
	}

	@Override
	public final View createContentView(Context context) {
		setMessage("根据国家规定，游戏用户需实名认证~");
		
		rootLayout4 = new RelativeLayout(context);
		Drawable drawable = DrawableFactory.strokedRoundedDrawable(Color.WHITE, scale(10), scale(1), 0xFFD6D6D6);
		rootLayout4.setBackgroundDrawable(drawable);
		
		nameInput = ViewFactory.createEditText(context, "请输入您的真实姓名", Color.TRANSPARENT, 0);
		nameInput.setPadding(scale(10), scale(16), scale(10), scale(16));
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(90));
		rootLayout4.addView(nameInput, lps);
		
		idCardInput = ViewFactory.createEditText(context, "请输入您的身份证号", Color.TRANSPARENT, 0);
		idCardInput.setPadding(scale(10), scale(16), scale(10), scale(16));
		lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(90));
		// An offset equal to the 90-high name row puts the ID field right below it.
		lps.topMargin = scale(90);
		rootLayout4.addView(idCardInput, lps);
		
		View linePoint = new View(context);
		linePoint.setBackgroundColor(0xFFD6D6D6);
		lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(1));
		// The same 90 offset puts the 1-high divider on the border between the two rows.
		lps.topMargin = scale(90);
		rootLayout4.addView(linePoint, lps);
		return rootLayout4;
	}

	@Override
	public final String getTitle() {
		return "实名认证";
	}

	public final void setListener(RealNameListener listener) {
		this.listener = listener;
	}

	/**
	 * Each blank field shakes the view and stops before any request. A valid pair starts the
	 * request, and false is still returned, so closing waits for RealNameCallback.
	 */
	@Override
	public final boolean isValid() {
		String name = textOf(nameInput);
		if (SdkHelper.isBlank(name)) {
			SdkHelper.shake(getRootView());
			SdkHelper.showToast("请输入真实姓名");
			return false;
		}
		
		String idCard = textOf(idCardInput);
		if (SdkHelper.isBlank(idCard)) {
			SdkHelper.shake(getRootView());
			SdkHelper.showToast("请输入身份证号");
			return false;
		}
		
		DialogHelper.showDefault();
		SdkRequests.certify(name, idCard, new RealNameCallback(this));
		return false;
	}
	
	@Override
	public final void closeDialog() {
		// Unlike BindPhoneDialog, this only notifies the listener, and the base close still runs.
		if (listener != null)
			listener.onCancel2();
		super.closeDialog();
	}	
}
