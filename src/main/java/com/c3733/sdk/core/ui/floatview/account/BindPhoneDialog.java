/*
 * Shows one dialog that binds or unbinds the user's phone, depending on whether the session
 * already holds a mobile number. The user enters a number and an SMS code. sendCode asks for the
 * code and starts a 60-second run of the shared CountdownManager, whose updates reach this dialog
 * through statusListener until dismiss detaches it. isValid sends a bind request directly, or asks
 * for confirmation before an unbind. The replies go to BindPhoneCallback, UnbindCallback and
 * SendCodeCallback, which read the package-visible fields here and close the dialog on success.
 */
package com.c3733.sdk.core.ui.floatview.account;

import static com.c3733.sdk.core.helper.AppInfo.scale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.account.CountdownCallback;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.ui.account.subaccount.AccountListPopup;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.dialog.ConfirmDialog;

@SuppressLint("ResourceAsColor")
public final class BindPhoneDialog extends ConfirmDialog {
	
    RelativeLayout phoneContainer;
    EditText phoneInput;
    TextView countryCodeView;

    private EditText codeInput;
    TextView sendCodeButton;
    /**
     * True when the dialog opens with a number already in the session. It selects the unbind path
     * in isValid and the SMS code type in sendCode.
     */
    boolean isBound = false;

    private RelativeLayout rootLayout3;
    /**
     * Set through setListener and read by BindPhoneCallback; when set, it takes over closeDialog
     * and notifies on onHide.
     */
    DialogCallback listener;
	/**
	 * Created on the first showCountryPicker and reused after that.
	 */
	AccountListPopup countryCodePicker;

	public BindPhoneDialog(Context context) {
		super(context);
		
		// phoneInput is set by createContentView, so this line needs the superclass constructor to
		// have built the content already. Field initializers such as statusListener run after
		// super(context) returns and before this body.
		String mobile = UserSession.getInstance().mobile;
		if (!SdkHelper.isBlank(mobile)) {
			phoneInput.setText(mobile);
			isBound = true;
		}
		
        // Points the shared countdown at this dialog; dismiss sets it back to null.
        CountdownManager.getInstance().setCallback(statusListener);
	}

	void unbind(String phone, String code) {
		DialogHelper.showDefault();
		// substring(1) drops the "+" that countryCodeView always shows, so "+86" is sent as "86".
		SdkRequests.unbindPhone(phone, code, countryCodeView.getText().toString().substring(1), new UnbindCallback(this));
	}

	void sendCode() {
		String phone = textOf(phoneInput);
		if (SdkHelper.isBlank(phone)) {
			showToast("请输入手机号");
		} else {
			// The button is greyed and disabled before the request is sent. SendCodeCallback
			// enables it again and resets the countdown if sending fails.
			sendCodeButton.setTextColor(0xFF767575);
			sendCodeButton.setEnabled(false);
			CountdownManager.getInstance().start(60);
			DialogHelper.showDefault();
			// code type: "6" to unbind, "5" to bind
			SdkRequests.sendSmsCode(phone, countryCodeView.getText().toString().substring(1), isBound ? "6" : "5", false, new SendCodeCallback(this));
		}
	}

	void showCountryPicker() {
		if (countryCodePicker == null) {
			countryCodePicker = new AccountListPopup(phoneContainer);
			countryCodePicker.setHeight(scale(230));
			countryCodePicker.setListener(new CountryCodeCallback(this));
		}
		countryCodePicker.show();
	}

	/**
	 * A package-visible wrapper, so the reply callbacks can trigger the inherited
	 * notifyAccountRefresh.
	 */
	void refreshAccount() {
		notifyAccountRefresh();
	}

	@Override
	public final View createContentView(Context context) {
		setMessage("绑定手机号，保障账户安全，同时快速找回密码");
		
		rootLayout3 = new RelativeLayout(context);
		Drawable drawable = DrawableFactory.strokedRoundedDrawable(Color.WHITE, scale(10), scale(1), 0xFFD6D6D6);
		rootLayout3.setBackgroundDrawable(drawable);
		
		phoneContainer = new RelativeLayout(context);
		// The hash code serves as a view id, so the code row, the divider and the send button can
		// be placed BELOW this row.
		phoneContainer.setId(phoneContainer.hashCode());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(90));
		rootLayout3.addView(phoneContainer, lps);
		
		phoneInput = ViewFactory.createEditText(context, "请输入手机号码", Color.TRANSPARENT, 0);
		Drawable drawable2 = ResourceImages.getDrawable("phone");
		drawable2.setBounds(0, 0, scale(18), scale(30));
		phoneInput.setCompoundDrawables(drawable2, null, null, null);
		phoneInput.setCompoundDrawablePadding(scale(10));
		phoneContainer.addView(phoneInput, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		countryCodeView = ViewFactory.createTextView2(context, "+" + SdkSettings.getCountryCode(), 0xFF666666, scale(26));
		countryCodeView.setPadding(scale(20), 0, scale(20), 0);
		
		countryCodeView.setCompoundDrawablePadding(scale(10));
		Drawable drawable3 = ResourceImages.getDrawable("arrow_right");
		drawable3.setBounds(0, 0, scale(17), scale(17));
		countryCodeView.setCompoundDrawables(null, null, drawable3, null);
		lps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, scale(90));
		lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Right-aligned over the full-width phone input, so the code label sits at the end of the
		// phone row.
		phoneContainer.addView(countryCodeView, lps);
		
		codeInput = ViewFactory.createEditText(context, "短信验证码", Color.TRANSPARENT, 0);
		Drawable drawable3_ = ResourceImages.getDrawable("shield");
		drawable3_.setBounds(0, 0, scale(27), scale(30));
		codeInput.setCompoundDrawables(drawable3_, null, null, null);
		codeInput.setCompoundDrawablePadding(scale(10));
		
		lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(90));
		lps.addRule(RelativeLayout.BELOW, phoneContainer.getId());
		rootLayout3.addView(codeInput, lps);
		
		View linePoint = new View(context);
		linePoint.setBackgroundColor(0xFFD6D6D6);
		lps = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scale(1));
		lps.addRule(RelativeLayout.BELOW, phoneContainer.getId());
		// Shares the code row's BELOW anchor, so the 1-high divider sits at the top of that row,
		// right under the phone row.
		rootLayout3.addView(linePoint, lps);
		
		sendCodeButton = new TextView(context);
		sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(24));
		// Read from the shared countdown, so a dialog opened mid-countdown keeps the button grey
		// and disabled.
		int textColor = CountdownManager.getInstance().isCounting() ? 0xFF767575 : 0xFFFF6905;
		sendCodeButton.setTextColor(textColor);
		sendCodeButton.setText("获取验证码");
		sendCodeButton.setGravity(Gravity.CENTER);
		sendCodeButton.setEnabled(!CountdownManager.getInstance().isCounting());
		lps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, scale(90));
		lps.addRule(RelativeLayout.BELOW, phoneContainer.getId());
		lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lps.rightMargin = scale(20);
		// Right-aligned in the same row as codeInput, so it covers the right end of that input.
		rootLayout3.addView(sendCodeButton, lps);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));

		countryCodeView.setOnClickListener(new CountryCodeClickListener(this));
		return rootLayout3;
	}
	
    /**
     * As a field initializer it is assigned after super(context) returns but before the
     * constructor body uses it.
     */
    private CountdownCallback statusListener = new CountdownStatusListener(this);
	
	@Override
	public final String getTitle() {
		return SdkHelper.isBlank(UserSession.getInstance().mobile) ? "绑定手机" : "解绑手机"; 
	}

	public final void setListener(DialogCallback listener) {
		this.listener = listener;
	}

	public final void showError(String msg) {
		super.setMessage(msg);
	}

	/**
	 * Returns false on every path, so the base dialog never closes here; closing is left to the
	 * reply callbacks. A blank phone or code shakes the view and shows a toast. A bound number
	 * first goes through a warning that names the username. An unbound one goes straight to
	 * bindPhone.
	 */
	@Override
	public final boolean isValid() {
		String phone = textOf(phoneInput);
		if (SdkHelper.isBlank(phone)) {
			SdkHelper.shake(getRootView());
			SdkHelper.showToast("请输入手机号");
			return false;
		}
		
		String code = textOf(codeInput);
		if (SdkHelper.isBlank(code)) {
			SdkHelper.shake(getRootView());
			SdkHelper.showToast("请输入验证码");
			
		} else if (isBound) {
			UserSession user = UserSession.getInstance();
			String msg = "解绑手机后将不能使用手机号登录APP和游戏，请一定牢记您的用户名：" + user.username;
			// The confirm listener holds the phone and code entered now, and the unbind sends
			// those values.
			DialogHelper.showConfirm(context, "重要提醒", msg, new UnbindConfirmListener(this, phone, code), new UnbindCancelListener(this));

		} else {
			DialogHelper.showDefault();
			SdkRequests.bindPhone(phone, code, countryCodeView.getText().toString().substring(1), new BindPhoneCallback(this, phone));
		}
		
		return false;
	}

	@Override
	public final void dismiss() {
		// The countdown callback is cleared before the base dismiss, so the shared manager stops
		// calling into this closed dialog.
		CountdownManager.getInstance().setCallback(null);
		super.dismiss();
	}

	@Override
	public final void closeDialog() {
		// When a listener is set, closing is handed to listener.onConfirm(this) and the base
		// closeDialog does not run.
		if (listener != null)
			listener.onConfirm(this);
		else
			super.closeDialog();
	}	
	
	@Override
	public final void onHide() {
		// Only notifies the listener; without one, hiding does nothing here.
		if (listener != null)
			listener.onConfirm(this);
	}
}
