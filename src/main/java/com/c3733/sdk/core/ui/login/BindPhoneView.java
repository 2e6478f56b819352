/*
 * Builds the bind-phone form inside a LoginLayout host (phone number with country code, SMS code,
 * confirm and cancel) and drives the two requests behind it. The send-code button starts the
 * countdown from CountdownManager.getInstance() and calls SdkRequests.sendSms with
 * SendCodeCallback2. Confirm calls SdkRequests.bindPhone with BindPhoneCallback. Those callbacks
 * and PhoneNumberListener reach back into the package-visible host, sendCodeButton and
 * countryCodeText fields. Because the countdown outlives this view, the view registers its
 * countdown callback on attach, clears it on detach, and reads isCounting when it builds the send
 * button.
 */
package com.c3733.sdk.core.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.core.ui.account.subaccount.AccountListPopup;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;

/**
 * 绑定手机
 */
@SuppressLint("ResourceAsColor")
public final class BindPhoneView extends BaseRelativeView {

    /**
     * Package-visible so BindPhoneCallback and SendCodeCallback2 can shake or close the
     * surrounding dialog.
     */
    LoginLayout host;

    private RelativeLayout phoneInputLayout;
    /**
     * Package-visible because SendCodeCallback2 restores its colour, enabled state and label when
     * sending fails.
     */
    TextView sendCodeButton;
    /**
     * Holds '+' followed by the code: it is built as "+86", and both initData and
     * PhoneNumberListener set it with the same prefix. The requests in onClick rely on that prefix
     * when they drop the first character.
     */
    TextView countryCodeText;
    private Button confirmButton, cancelButton;
    private TextView descText, titleText;
    private EditText codeInput, phoneInput;

    /**
     * Created on the first tap of the country code and reused for every later tap.
     */
    private AccountListPopup countryPicker;

    public BindPhoneView(LoginLayout host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected final void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Unhooks this view from the shared countdown so later ticks no longer go to a view that
        // has left the window. onAttachedToWindow hooks it back in.
        CountdownManager.getInstance().setCallback(null);

        super.onDetachedFromWindow();
    }

    @Override
    protected final void buildViews(Context context) {
        // 总的
        setBackgroundDrawable(DrawableFactory.roundedDrawable(Color.WHITE, getPixelWith750(5)));
        setPadding(0, getPixelWith750(32), 0, getPixelWith750(42));

        titleText = ViewFactory.createTextView2(context, "绑定手机", 0xff333333, getPixelWith750(36));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(titleText, params);

        // 提示层
        descText = ViewFactory.createTextView2(context, "绑定手机号，保障账户安全，同时可快速找回密码", 0xffff6905, getPixelWith750(24));
        descText.setBackgroundColor(0xaaf5f5f5);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(60));
        params.addRule(RelativeLayout.BELOW, titleText.getId());
        params.topMargin = getPixelWith750(38);
        addView(descText, params);

        // 输入框 背景
        RelativeLayout inputBg = new RelativeLayout(context);
        // Gives the input frame an id so the confirm and cancel buttons can be placed below it
        // with a BELOW rule.
        inputBg.setId(inputBg.hashCode());
        inputBg.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(Color.WHITE, getPixelWith750(10), getPixelWith750(1), 0xffd6d6d6));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, descText.getId());
        params.topMargin = getPixelWith750(30);
        params.leftMargin = getPixelWith750(30);
        params.rightMargin = getPixelWith750(30);
        addView(inputBg, params);

        // 输入框的笼子层
        phoneInputLayout = new RelativeLayout(context);
        // The frame stacks two 90-unit rows. The phone row sits at the top, and the divider, code
        // field and send button share a 90-unit top margin that puts them in the second row.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(90));
        inputBg.addView(phoneInputLayout, params);

        // 输入框
        phoneInput = new EditText(context);
        phoneInput.setPadding(getPixelWith750(22), 0, getPixelWith750(22), 0);
        // Caps the number at 11 characters. onClick rejects anything shorter, so only an entry of
        // exactly 11 characters is sent.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneInput.setBackgroundColor(0x00000000);
        phoneInput.setHintTextColor(0xffd6d6d6);
        phoneInput.setHint("请输入手机号码");
        phoneInput.setTextColor(0xff333333);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setCompoundDrawablePadding(getPixelWith750(21));

        // Keeps the keyboard out of full-screen extract mode, but only when the build flag is set.
        if (BuildFlags.noExtractUi) {
            phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        Drawable drawable = ResourceImages.getDrawable("phone");
        drawable.setBounds(0, 0, getPixelWith750(18), getPixelWith750(30));
        phoneInput.setCompoundDrawables(drawable, null, null, null);
        phoneInputLayout.addView(phoneInput, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 区号
        countryCodeText = ViewFactory.createTextView2(context, "+86", 0xff666666, getPixelWith750(26));
        countryCodeText.setPadding(getPixelWith750(20), 0, getPixelWith750(20), 0);
        countryCodeText.setCompoundDrawablePadding(getPixelWith750(10));
        drawable = ResourceImages.getDrawable("arrow_right");
        drawable.setBounds(0, 0, getPixelWith750(17), getPixelWith750(17));
        countryCodeText.setCompoundDrawables(null, null, drawable, null);
        // Aligned right inside the phone row, so it overlays the right end of the full-width phone
        // field.
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith750(90));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneInputLayout.addView(countryCodeText, params2);

        // 分割线
        View lineView = new View(context);
        lineView.setBackgroundColor(0xffe5e5e5);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
        params1.topMargin = getPixelWith750(90);
        inputBg.addView(lineView, params1);

        // 验证码输入框
        codeInput = new EditText(context);
        codeInput.setPadding(getPixelWith750(17), 0, getPixelWith750(22), 0);
        // Caps the SMS code at 8 characters. onClick only checks that the code is not blank.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        codeInput.setBackgroundColor(0x00000000);
        codeInput.setHintTextColor(0xffd6d6d6);
        codeInput.setHint("短信验证码");
        codeInput.setTextColor(0xff333333);
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        codeInput.setGravity(Gravity.CENTER_VERTICAL);
        codeInput.setCompoundDrawablePadding(getPixelWith750(18));

        if (BuildFlags.noExtractUi) {
            codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        drawable = ResourceImages.getDrawable("shield");
        drawable.setBounds(0, 0, getPixelWith750(27), getPixelWith750(30));
        codeInput.setCompoundDrawables(drawable, null, null, null);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(90));
        params.topMargin = getPixelWith750(90);
        inputBg.addView(codeInput, params);

        // 获取验证码按钮
        sendCodeButton = new TextView(context);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        // The countdown is shared, so one started by an earlier instance of this view may still be
        // running. In that case the button starts grey and not clickable.
        sendCodeButton.setTextColor(CountdownManager.getInstance().isCounting() ? 0xff888888 : 0xffff6905);
        sendCodeButton.setClickable(CountdownManager.getInstance().isCounting() ? false : true);
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setPadding(getPixelWith750(20), 0, getPixelWith750(20), 0);
        sendCodeButton.setGravity(Gravity.CENTER);
        params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith750(90));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.topMargin = getPixelWith750(90);
        inputBg.addView(sendCodeButton, params2);

        // 底部两个按钮
        // 确定按钮
        confirmButton = new Button(context);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setId(confirmButton.hashCode());
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        confirmButton.setText("确定");
        confirmButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xffff6905, 0xffff4900));
        params = new LayoutParams(getPixelWith750(260), getPixelWith750(90));
        // Both buttons are 260 wide and sit 45 units below the input frame. Confirm aligns to the
        // right edge with a 30 margin, while cancel keeps the left side with a 30 margin.
        params.addRule(RelativeLayout.BELOW, inputBg.getId());
        params.topMargin = getPixelWith750(45);
        params.rightMargin = getPixelWith750(30);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(confirmButton, params);

        // 取消按钮
        cancelButton = new Button(context);
        cancelButton.setPadding(0, 0, 0, 0);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextColor(0xff333333);
        cancelButton.setText("取消");
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        cancelButton.setBackgroundDrawable(DrawableFactory.redPressableDrawable(0xffe5e5e5, 0xffe5e5e5));
        params = new LayoutParams(getPixelWith750(260), getPixelWith750(90));
        params.addRule(RelativeLayout.BELOW, inputBg.getId());
        params.topMargin = getPixelWith750(45);
        params.leftMargin = getPixelWith750(30);
        addView(cancelButton, params);
    }

    @Override
    protected final void initData(Context context) {
        // Replaces the built-in "+86" with the saved country code, which PhoneNumberListener
        // writes whenever a country is picked.
        countryCodeText.setText("+" + SdkSettings.getCountryCode());
    }

    /**
     * Dispatches by view. Both phone checks reject blank input and anything shorter than 11
     * characters, and report it through host.shakeContainer.
     */
    @Override
    public final void onClick(View v) {
        if (v == sendCodeButton) {
            String phone = getTextOf(phoneInput);
            // A 10-character entry fails this check and shakes the host. Combined with the length
            // filter, only 11 characters get through.
            if (SdkHelper.isBlank(phone) || phone.length() < 11) {
                host.shakeContainer();
                SdkHelper.showToast("请输入手机号");
            } else {
                // Greys out and disables the button before the request so another tap cannot send
                // a second code. SendCodeCallback2 re-enables it if sending fails.
                sendCodeButton.setTextColor(0xff767575);
                sendCodeButton.setEnabled(false);
                // Starts a 60-count countdown without waiting for the reply. SendCodeCallback2
                // cancels it on either kind of failure.
                CountdownManager.getInstance().start(60);
                DialogHelper.showDefault();
                // substring(1) drops the leading '+', so "+86" is sent as "86".
                SdkRequests.sendSms(phone, countryCodeText.getText().toString().substring(1), "5", false, new SendCodeCallback2(this));
            }
        } else if (v == cancelButton) {
            host.dismissDialog();
        } else if (v == confirmButton) {
            String phone = getTextOf(phoneInput);
            if (SdkHelper.isBlank(phone) || phone.length() < 11) {
                host.shakeContainer();
                SdkHelper.showToast("请输入手机号");
            } else {
                // The code is read only after the phone check passes, so a bad number is reported
                // before a missing code.
                String code = getTextOf(codeInput);
                if (SdkHelper.isBlank(code)) {
                    host.shakeContainer();
                    SdkHelper.showToast("请输入验证码");
                } else {
                    DialogHelper.showDefault();
                    // The phone string goes to the callback as well, which writes that exact value
                    // into the session on success.
                    SdkRequests.bindPhone(phone, code, countryCodeText.getText().toString().substring(1), new BindPhoneCallback(this, phone));
                }
            }
        } else if (v == countryCodeText) {
            if (countryPicker == null) {
                // Anchored on the phone row and 250 units tall. The picked country goes to
                // PhoneNumberListener.
                countryPicker = new AccountListPopup(phoneInputLayout);
                countryPicker.setHeight(getPixelWith750(250));
                countryPicker.setListener(new PhoneNumberListener(this));
            }

            countryPicker.show();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the host dialog and is consumed. Every other key returns false, leaving it
        // to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            host.dismissDialog();
            return true;
        }

        return false;
    }

    /**
     * Created once per view, so the same listener object is registered each time the view
     * attaches.
     */
    private CountdownCallback countdownCallback = new SendCodeCountdownListener(this);

    @Override
    protected final void onAttachedToWindow() {
        // Registers on each attach so that ticks of a countdown still running from before reach
        // this view again.
        CountdownManager.getInstance().setCallback(countdownCallback);

        super.onAttachedToWindow();
    }
}
