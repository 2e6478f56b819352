/*
 * Builds and drives a password-reset form: a phone row with a country-code picker, an SMS code row
 * with a send button, a new-password row, a reset button and an account-login link. Every click
 * lands in onClick, which validates input, shows the loading dialog and passes requests to
 * SdkRequests with SendCodeCallback or ResetPasswordCallback. The send button's disabled state
 * follows the shared CountdownManager: the view registers CountdownListener while attached and
 * clears it when detached, and ticks reach the button through CountdownTask. The chosen country
 * code is shown with a '+' prefix and saved in SdkSettings.
 */
package com.c3733.sdk.core.ui.login;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.account.CountdownCallback;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.BuildFlags;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.core.ui.account.subaccount.AccountListPopup;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * 密码重置视图
 */
@SuppressLint("ResourceAsColor")
public class PasswordResetView extends LoginCardView {
    /**
     * Created on the first country-code click and reused after that; it is anchored to phoneRow.
     */
    private AccountListPopup countryPopup;
    /**
     * Built once per view and handed to CountdownManager on each attach; it is also ticked
     * directly with 0 to reset the button.
     */
    private CountdownCallback countdownListener = new CountdownListener(this);
    private RelativeLayout phoneRow;
    /**
     * These fields are package-private so the callbacks and listeners in this package can read and
     * clear them.
     */
    EditText phoneInput;
    TextView countryCode;
    EditText codeInput;
    EditText passwordInput;
    /**
     * Its text, color and clickability are rewritten by onClick, CountdownTask and
     * SendCodeCallback. Repeated sends are blocked by clickability together with the isCounting
     * check in onClick.
     */
    TextView sendCodeButton;
    private Button resetButton;
    private TextView accountLoginLink;

    public PasswordResetView(LoginLayout host, Context context) {
        super(host, context);
    }

    @Override
    protected final void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        accountLoginLink.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        countryCode.setOnClickListener(this);
    }

    @Override
    protected final void buildViews(Context context) {
        // Sizes go through getPixelWith750. The three 90-unit rows sit at top margins 0, 90 and
        // 180, with 1-unit dividers at 90 and 180.
        RelativeLayout bodyLayout = new RelativeLayout(context);
        // This id lets resetButton be placed BELOW this layout.
        bodyLayout.setId(0x2222);
        bodyLayout.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(0xFFFFFFFF, getPixelWith750(10), 0, 0xFFFFFFFF));
        addView(bodyLayout, new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        phoneRow = new RelativeLayout(context);
        RelativeLayout.LayoutParams phoneRowLp = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(90));
        bodyLayout.addView(phoneRow, phoneRowLp);
        phoneInput = new EditText(context);
        phoneInput.setPadding(getPixelWith750(22), 0, getPixelWith750(22), 0);
        // Input is capped at 11 characters. Together with the length >= 11 check in onClick, the
        // send path accepts exactly 11 digits.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        phoneInput.setHintTextColor(0xFFD6D6D6);
        phoneInput.setHint("请输入手机号码");
        phoneInput.setTextColor(0xFF333333);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setCompoundDrawablePadding(getPixelWith750(21));
        // When BuildFlags.noExtractUi is set, the keyboard does not switch to a full-screen
        // extract editor; the same flag is applied to all three inputs.
        if (BuildFlags.noExtractUi) {
            phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        Drawable drawable = ResourceImages.getDrawable("phone");
        drawable.setBounds(0, 0, getPixelWith750(18), getPixelWith750(30));
        phoneInput.setCompoundDrawables(drawable, null, null, null);
        phoneRow.addView(phoneInput, MATCH_PARENT, MATCH_PARENT);
        // initData replaces the default '+86' with the stored code. The leading '+' must stay
        // because onClick strips it with substring(1).
        countryCode = ViewFactory.createTextView(context, "+86", 0xff666666, getPixelWith750(26));
        countryCode.setPadding(getPixelWith750(20), 0, getPixelWith750(20), 0);
        countryCode.setCompoundDrawablePadding(getPixelWith750(10));
        drawable = ResourceImages.getDrawable("arrow_right");
        drawable.setBounds(0, 0, getPixelWith750(17), getPixelWith750(17));
        countryCode.setCompoundDrawables(null, null, drawable, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, getPixelWith750(90));
        // Aligned right inside phoneRow, so it overlaps the right end of the full-width phone
        // input.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneRow.addView(countryCode, lp);
        View splitLine = new View(context);
        splitLine.setBackgroundColor(0xffe5e5e5);
        lp = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(1));
        lp.topMargin = getPixelWith750(90);
        bodyLayout.addView(splitLine, lp);
        codeInput = new EditText(context);
        codeInput.setPadding(getPixelWith750(17), 0, getPixelWith750(22), 0);
        // Accepts at most 8 characters; onClick only checks that the code is not blank.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        codeInput.setBackgroundColor(Color.TRANSPARENT);
        codeInput.setHintTextColor(0xFFD6D6D6);
        codeInput.setHint("短信验证码");
        codeInput.setTextColor(0xFF333333);
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        codeInput.setGravity(Gravity.CENTER_VERTICAL);
        codeInput.setCompoundDrawablePadding(getPixelWith750(18));
        if (BuildFlags.noExtractUi) {
            codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        drawable = ResourceImages.getDrawable("shield");
        drawable.setBounds(0, 0, getPixelWith750(27), getPixelWith750(30));
        codeInput.setCompoundDrawables(drawable, null, null, null);
        lp = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(90));
        lp.topMargin = getPixelWith750(90);
        bodyLayout.addView(codeInput, lp);
        sendCodeButton = new TextView(context);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        // The initial state comes from CountdownManager, so opening the view mid-countdown keeps
        // the button grey and unclickable until a tick arrives.
        sendCodeButton.setTextColor(CountdownManager.getInstance().isCounting() ? Color.GRAY : 0xffff6905);
        sendCodeButton.setClickable(!CountdownManager.getInstance().isCounting());
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setPadding(getPixelWith750(20), 0, getPixelWith750(20), 0);
        sendCodeButton.setGravity(Gravity.CENTER);
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, getPixelWith750(90));
        // Shares the second row with codeInput and is aligned right over its end.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.topMargin = getPixelWith750(90);
        bodyLayout.addView(sendCodeButton, lp);
        splitLine = new View(context);
        splitLine.setBackgroundColor(0xffe5e5e5);
        lp = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(1));
        lp.topMargin = getPixelWith750(180);
        bodyLayout.addView(splitLine, lp);
        passwordInput = new EditText(context);
        passwordInput.setPadding(getPixelWith750(17), 0, getPixelWith750(22), 0);
        passwordInput.setBackgroundColor(Color.TRANSPARENT);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        passwordInput.setHintTextColor(0xffd6d6d6);
        passwordInput.setHint("请输入新密码");
        passwordInput.setTextColor(0xff333333);
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        // Masks the new password. No length filter is set, so onClick only checks that it is not
        // empty.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setCompoundDrawablePadding(getPixelWith750(14));
        if (BuildFlags.noExtractUi) {
            passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        drawable = ResourceImages.getDrawable("lock_2");
        drawable.setBounds(0, 0, getPixelWith750(27), getPixelWith750(30));
        passwordInput.setCompoundDrawables(drawable, null, null, null);
        lp = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(90));
        lp.topMargin = getPixelWith750(180);
        bodyLayout.addView(passwordInput, lp);
        resetButton = new Button(context);
        resetButton.setId(0x2223);
        resetButton.setTextColor(Color.WHITE);
        resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(32));
        resetButton.setText("重置密码");
        resetButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xffff6905, 0xffff4900));
        lp = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(80));
        // Placed 32 units below bodyLayout using its id 0x2222; accountLoginLink is in turn placed
        // below resetButton through id 0x2223.
        lp.addRule(RelativeLayout.BELOW, bodyLayout.getId());
        lp.topMargin = getPixelWith750(32);
        addView(resetButton, lp);
        accountLoginLink = ViewFactory.createTextView(context, "账号登录", 0xff333333, getPixelWith750(24));
        accountLoginLink.setPadding(0, getPixelWith750(26), 0, getPixelWith750(30));
        lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, resetButton.getId());
        addView(accountLoginLink, lp);
    }

    @Override
    protected final void initData(Context context) {
        // The view starts hidden. The stored country code then replaces the '+86' set in
        // buildViews.
        hide();
        countryCode.setText("+" + SdkSettings.getCountryCode());
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers this view's listener for ticks while it is attached.
        CountdownManager.getInstance().setCallback(countdownListener);
        // When no countdown is running, a zero tick is sent by hand, so the button returns to its
        // enabled label 300 ms later even if it was left grey.
        if (!CountdownManager.getInstance().isCounting() && countdownListener != null) {
            countdownListener.onCountdownTick(0);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        String phoneNum;
        // Dispatches by comparing the clicked view against the four views bound in bindListeners.
        if (view == accountLoginLink) {
            host.refreshAccountPanel();
        } else if (view == sendCodeButton) {
            // Clicks are ignored while a countdown runs, which blocks a second send even if the
            // button is still clickable.
            if (!CountdownManager.getInstance().isCounting()) {
                phoneNum = phoneInput.getText().toString();
                // Requires at least 11 characters, all digits. For example, '1380013800' (10
                // digits) and '138-0013-800' are both rejected with a toast and shake.
                if (SdkHelper.isBlank(phoneNum) || phoneNum.length() < 11 || !TextUtils.isDigitsOnly(phoneNum)) {
                    toastAndShake("请输入手机号码");
                    return;
                }
                // The button is disabled and shows 60 at once, so the countdown is visible before
                // the first tick. The countdown starts before the request is sent, and
                // SendCodeCallback cancels it if the request fails.
                sendCodeButton.setClickable(false);
                sendCodeButton.setTextColor(Color.GRAY);
                sendCodeButton.setText(String.format("再次获取(%d)", 60));
                CountdownManager.getInstance().start(60);
                DialogHelper.showDefault();
                // substring(1) drops the leading '+' of the country code
                SdkRequests.sendSmsCode(phoneNum, countryCode.getText().toString().substring(1), "4", false, new SendCodeCallback(this));
            }
        } else if (view == resetButton) {
            // The reset path checks the phone with InputValidator.isValidPhone instead of the
            // inline checks used for sending.
            phoneNum = phoneInput.getText().toString();
            if (!InputValidator.isValidPhone(phoneNum)) {
                toastAndShake("请输入手机号码");
                return;
            }
            String code = codeInput.getText().toString();
            if (SdkHelper.isBlank(code)) {
                toastAndShake("短信验证码");
                return;
            }
            String password = passwordInput.getText().toString();
            // Only a non-empty password sends the request, with ResetPasswordCallback handling the
            // reply. Otherwise the toast below is shown.
            if (InputValidator.isNotEmpty(password)) {
                DialogHelper.showDefault();
                SdkRequests.resetPassword(phoneNum, code, countryCode.getText().toString().substring(1), password, new ResetPasswordCallback(this));
                return;
            }
            toastAndShake("密码不能为空");
        } else if (view == countryCode) {
            // The popup is built on first use, anchored to phoneRow and kept for later clicks.
            // CountrySelectListener writes the pick back to countryCode.
            if (countryPopup == null) {
                countryPopup = new AccountListPopup(phoneRow);
                countryPopup.setListener(new CountrySelectListener(this));
            }
            countryPopup.show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the callback so later ticks no longer reach this detached view.
        CountdownManager.getInstance().setCallback(null);
        super.onDetachedFromWindow();
    }
}
