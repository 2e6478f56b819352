/*
 * Builds and drives a phone-number registration card with these parts: a phone field with a
 * country-code picker, an SMS code field with a send button, a password field, agreement text, a
 * register button, and links to other panels. The send button's enabled state follows the shared
 * CountdownManager singleton. onAttachedToWindow registers this view's callback and
 * onDetachedFromWindow clears it, and ticks travel through CountdownCallbackAdapter into
 * CountdownTask2. The typed phone, password and code are stored in the host cache under
 * quick_register_* keys when the user switches panels or presses back, and the constructor
 * restores them. Send-code results go to SendCodeCallback4 and registration results go to
 * PhoneRegisterCallback.
 */
package com.c3733.sdk.core.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.account.CountdownCallback;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.AppLinks;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.BuildFlags;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.ui.account.subaccount.AccountListPopup;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.HtmlTextView;

/**
 * 短信注册
 */
@SuppressLint("ResourceAsColor")
public class QuickRegisterView extends LoginCardView {
    /**
     * Holds the phone row and serves as the anchor view for the country popup.
     */
    private RelativeLayout formContainer;
    private EditText phoneInput;
    private EditText codeInput;
    /**
     * Package-private because CountdownTask2 reaches it through CountdownCallbackAdapter.view to
     * update the countdown label.
     */
    TextView sendCodeButton;
    EditText passwordInput;
    private HtmlTextView agreementView;
    private Button registerButton;
    private TextView oneKeyRegisterLink;
    private TextView usernameRegisterLink;
    private TextView accountLoginLink;
    /**
     * Its text always starts with "+", and onClick strips that first character to get the country
     * code sent with the SMS request.
     */
    TextView countryCodeText;
    /**
     * Created on the first tap of the country label and reused after that.
     */
    private AccountListPopup countryPopup;
    /**
     * A single adapter per view instance, handed to CountdownManager only while the view is
     * attached to a window.
     */
    private CountdownCallback countdownCallback = new CountdownCallbackAdapter(this);

    /**
     * The input fields are assigned only in buildViews, yet they are read right after super
     * returns. They must therefore already exist at this point, and giving them field initializers
     * such as "= null" would reset them after super returns.
     */
    public QuickRegisterView(LoginLayout host, Context context) {
        super(host, context);
        // The cache value is cast directly, so a non-String value stored under this key would
        // throw ClassCastException. A missing value becomes an empty field.
        String phone = (String) this.host.getCache("quick_register_phone");
        phoneInput.setText(phone == null ? "" : phone);

        String password = (String) this.host.getCache("quick_register_pwd");
        passwordInput.setText(password == null ? "" : password);

        String code = (String) this.host.getCache("quick_register_code");
        codeInput.setText(code == null ? "" : code);
    }

    /**
     * Phone and password are written only when non-blank, so clearing a field leaves the earlier
     * cached value in place. The code is written whenever it is digits only, and
     * TextUtils.isDigitsOnly returns true for an empty string, so an emptied code field does
     * overwrite the cache.
     */
    private void saveInputs() {
        String phone = phoneInput.getText().toString();
        if (!SdkHelper.isBlank(phone))
            host.setCache("quick_register_phone", phone);

        String password = passwordInput.getText().toString();
        if (!SdkHelper.isBlank(password))
            host.setCache("quick_register_pwd", password);

        String code = codeInput.getText().toString();
        if (TextUtils.isDigitsOnly(code))
            host.setCache("quick_register_code", code);
    }

    /**
     * This view is the single click listener, and onClick tells the sources apart by reference
     * equality. The text fields and agreement view are not registered here.
     */
    @Override
    protected final void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        accountLoginLink.setOnClickListener(this);
        oneKeyRegisterLink.setOnClickListener(this);
        usernameRegisterLink.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
    }

    /**
     * Form rows are 90 units tall and stacked inside formView by topMargin values of 0, 90 and
     * 180, with 1-unit dividers at 90 and 180. The agreement text, register button and links are
     * then chained below formView through BELOW rules on view ids.
     */
    @Override
    protected final void buildViews(Context context) {
        // 表单
        RelativeLayout formView = new RelativeLayout(context);
        // An explicit id is required because agreementView is positioned BELOW formView by this
        // id.
        formView.setId(0x2222);
        formView.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(0xffffffff, getPixelWith750(10), 0, 0xffffffff));
        addView(formView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        {
            formContainer = new RelativeLayout(context);
            {
                // 手机号
                phoneInput = new EditText(context);
                {
                    phoneInput.setPadding(getPixelWith750(22), 0, getPixelWith750(22), 0);
                    //输入长度控制
                    // Matches the 11-character check in onClick. Together they accept exactly 11
                    // digits.
                    phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
                    phoneInput.setBackgroundColor(0x00000000);
                    phoneInput.setHintTextColor(0xffd6d6d6);
                    phoneInput.setHint("请输入手机号码");
                    phoneInput.setTextColor(0xff333333);
                    phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
                    phoneInput.setGravity(Gravity.CENTER_VERTICAL);
                    phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
                    phoneInput.setCompoundDrawablePadding(getPixelWith750(21));
                    if (BuildFlags.noExtractUi)
                        phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                    Drawable drawable = ResourceImages.getDrawable("phone");

                    drawable.setBounds(0, 0, getPixelWith750(18), getPixelWith750(30));
                    phoneInput.setCompoundDrawables(drawable, null, null, null);
                }
                // The phone field fills the container, and the country label is added after it
                // with ALIGN_PARENT_RIGHT. That makes the label draw on top of the field's right
                // end.
                formContainer.addView(phoneInput, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                countryCodeText = ViewFactory.createTextView2(context, "+86", 0xff666666, getPixelWith750(26));
                {
                    countryCodeText.setPadding(getPixelWith750(20), 0, getPixelWith750(20), 0);
                    countryCodeText.setCompoundDrawablePadding(getPixelWith750(10));
                    Drawable drawable = ResourceImages.getDrawable("arrow_right");
                    drawable.setBounds(0, 0, getPixelWith750(17), getPixelWith750(17));
                    countryCodeText.setCompoundDrawables(null, null, drawable, null);
                }
                // This height matches the 90-unit container height, so the label spans the full
                // phone row.
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith750(90));
                {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                formContainer.addView(countryCodeText, params);
                formView.addView(formContainer, LayoutParams.MATCH_PARENT, getPixelWith750(90));
            }

            // 分割线1
            View line = new View(context);
            {
                line.setBackgroundColor(0xffe5e5e5);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
            {
                // Places the first divider at the bottom edge of the phone row.
                params.topMargin = getPixelWith750(90);
            }
            formView.addView(line, params);

            // 验证码
            codeInput = new EditText(context);
            {
                codeInput.setPadding(getPixelWith750(17), 0, getPixelWith750(22), 0);
                //输入长度控制
                codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
                codeInput.setBackgroundColor(0x00000000);
                codeInput.setHintTextColor(0xffd6d6d6);
                codeInput.setHint("短信验证码");
                codeInput.setTextColor(0xff333333);
                codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
                codeInput.setGravity(Gravity.CENTER_VERTICAL);
                codeInput.setCompoundDrawablePadding(getPixelWith750(18));
                if (BuildFlags.noExtractUi)
                    codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                Drawable codeDrawable = ResourceImages.getDrawable("shield");

                codeDrawable.setBounds(0, 0, getPixelWith750(27), getPixelWith750(30));
                codeInput.setCompoundDrawables(codeDrawable, null, null, null);
            }
            LayoutParams codeParams = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(90));
            {
                codeParams.topMargin = getPixelWith750(90);
            }
            // The send button added below shares this row and sits over its right end through
            // ALIGN_PARENT_RIGHT and the same 90 top margin.
            formView.addView(codeInput, codeParams);

            // 发送
            sendCodeButton = new TextView(context);
            {
                sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
                // Colour and clickability are taken from the shared countdown, so a view built
                // mid-countdown starts disabled. Its label keeps this default text until the next
                // tick posts a CountdownTask2.
                sendCodeButton.setTextColor(CountdownManager.getInstance().isCounting() ? 0xff888888 : 0xffff6905);
                sendCodeButton.setClickable(!CountdownManager.getInstance().isCounting());
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setPadding(getPixelWith750(20), 0, getPixelWith750(20), 0);
                sendCodeButton.setGravity(Gravity.CENTER);
            }
            LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith750(90));
            {
                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params2.topMargin = getPixelWith750(90);
            }
            formView.addView(sendCodeButton, params2);

            // 分割线
            line = new View(context);
            {
                line.setBackgroundColor(0xffe5e5e5);
            }
            params = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
            {
                // The second divider sits at 180, which is the bottom of the code row and the top
                // of the password row.
                params.topMargin = getPixelWith750(180);
            }
            formView.addView(line, params);

            // 密码
            passwordInput = new EditText(context);
            {
                passwordInput.setPadding(getPixelWith750(17), 0, getPixelWith750(22), 0);
                passwordInput.setBackgroundColor(0x00000000);
                passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
                passwordInput.setHintTextColor(0xffd6d6d6);
                passwordInput.setHint("请输入密码");
                passwordInput.setTextColor(0xff333333);
                passwordInput.setGravity(Gravity.CENTER_VERTICAL);
                // Masking comes from the transformation method, since no input type is set on this
                // field.
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordInput.setCompoundDrawablePadding(getPixelWith750(14));
                if (BuildFlags.noExtractUi)
                    passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                Drawable drawable = ResourceImages.getDrawable("lock_2");

                drawable.setBounds(0, 0, getPixelWith750(27), getPixelWith750(30));
                passwordInput.setCompoundDrawables(drawable, null, null, null);
            }
            LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(90));
            {
                params3.topMargin = getPixelWith750(180);
            }
            formView.addView(passwordInput, params3);
        }
        // 用户协议
        agreementView = new HtmlTextView(context);
        {
            // The id lets registerButton be placed BELOW the agreement text.
            agreementView.setId(0x2225);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        {
            params.addRule(RelativeLayout.BELOW, formView.getId());
            params.topMargin = getPixelWith750(29);
        }
        addView(agreementView, params);

        // 注册
        registerButton = new Button(context);
        {
            // The id is the anchor for the BELOW rules of the links and the vertical divider under
            // the button.
            registerButton.setId(0x2223);
            registerButton.setTextColor(0xffffffff);
            registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(32));
            registerButton.setText("立即注册");
            registerButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xffff6905, 0xffff4900));
        }
        params = new LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(80));
        {
            params.addRule(RelativeLayout.BELOW, agreementView.getId());
            params.topMargin = getPixelWith750(32);
        }
        addView(registerButton, params);

        // 一键注册
        oneKeyRegisterLink = ViewFactory.createTextView2(context, "一键注册", 0xff333333, getPixelWith750(24));
        {
            oneKeyRegisterLink.setPadding(getPixelWith750(10), getPixelWith750(26), 0, getPixelWith750(30));
        }
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        {
            params.addRule(RelativeLayout.BELOW, registerButton.getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        addView(oneKeyRegisterLink, params);

        // 竖线
        View line = new View(context);
        {
            line.setBackgroundColor(0xff767575);
        }
        // A 2×30 vertical bar, positioned LEFT_OF oneKeyRegisterLink like usernameRegisterLink,
        // with a 30-unit top margin.
        params = new LayoutParams(getPixelWith750(2), getPixelWith750(30));
        {
            params.addRule(RelativeLayout.BELOW, registerButton.getId());
            params.addRule(RelativeLayout.LEFT_OF, oneKeyRegisterLink.getId());
            params.topMargin = getPixelWith750(30);
        }
        addView(line, params);

        // 用户名注册
        usernameRegisterLink = ViewFactory.createTextView2(context, "用户名注册", 0xff333333, getPixelWith750(24));
        {
            usernameRegisterLink.setPadding(0, getPixelWith750(26), getPixelWith750(12), getPixelWith750(30));
        }
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        {
            params.addRule(RelativeLayout.BELOW, registerButton.getId());
            params.addRule(RelativeLayout.LEFT_OF, oneKeyRegisterLink.getId());
        }
        addView(usernameRegisterLink, params);

        // 账号登录
        accountLoginLink = ViewFactory.createTextView2(context, "账号登录", 0xff333333, getPixelWith750(24));
        {
            accountLoginLink.setPadding(0, getPixelWith750(26), 0, getPixelWith750(30));
        }
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        {
            // With only a BELOW rule and no horizontal rule, this link sits at the left edge under
            // the register button.
            params.addRule(RelativeLayout.BELOW, registerButton.getId());
        }
        addView(accountLoginLink, params);
    }

    /**
     * Runs against views created in buildViews. The saved country code replaces the "+86" default
     * set when the label was created.
     */
    @Override
    protected final void initData(Context context) {
        agreementView.setHtml("我已经详细阅读并同意<a href=" + AppLinks.getAgreementUrl() + ">用户协议</a>");
        countryCodeText.setText("+" + SdkSettings.getCountryCode());

        setMessage("手机号注册");
        show();
    }

    /**
     * The callback is registered first. If no countdown is running, a tick of 0 is sent so that,
     * 300 ms later, CountdownTask2 restores the enabled orange "获取验证码" state; this covers a
     * countdown that ended while the view was detached.
     */
    @Override
    protected void onAttachedToWindow() {
        CountdownManager.getInstance().setCallback(countdownCallback);
        if (!CountdownManager.getInstance().isCounting() && countdownCallback != null) {
            countdownCallback.onCountdownTick(0);
        }
        super.onAttachedToWindow();
    }

    /**
     * Each panel-switching branch calls saveInputs first so the fields can be restored when the
     * user returns to this panel.
     */
    @Override
    public void onClick(View v) {
        if (v == accountLoginLink) {
            saveInputs();
            host.refreshAccountPanel();
        } else if (v == sendCodeButton) {
            // Taps during a running countdown are ignored here as well as by the button's
            // clickable flag.
            if (CountdownManager.getInstance().isCounting()) return;

            String phone = phoneInput.getText().toString();
            // Together with the 11-character filter, this accepts only 11 digits. For example, ten
            // digits fail the length test, and "138-0013-80" is 11 characters long but fails
            // isDigitsOnly, which the phone input type would otherwise allow.
            if (SdkHelper.isBlank(phone) || phone.length() < 11 || !TextUtils.isDigitsOnly(phone)) {
                toastAndShake("请输入手机号码");
                return;
            }

            // The button is disabled and labelled with the full count right away, because the
            // first manager tick only arrives through a task posted 300 ms later.
            sendCodeButton.setClickable(false);
            sendCodeButton.setTextColor(0xff888888);
            sendCodeButton.setText(String.format("再次获取(%d)", 60));

            // The countdown starts before the request is sent, and SendCodeCallback4 cancels it
            // when sending fails or the server rejects the request. The value 60 must match the
            // label set just above.
            CountdownManager.getInstance().start(60);
            // For example, "+86" becomes "86".
            String countryCode = countryCodeText.getText().toString().substring(1);
            String type = "2";
            boolean voice = false;
            SdkRequests.sendSmsCode(phone, countryCode, type, voice, new SendCodeCallback4(this));
        } else if (v == oneKeyRegisterLink) {
            saveInputs();
            host.showOneKeyRegisterPanel();
        } else if (v == usernameRegisterLink) {
            saveInputs();
            host.showUsernameRegisterPanel();
        } else if (v == registerButton) {
            // The checks run in order: agreement, phone, password, then code. The first one that
            // fails shows a toast, shakes the view and returns without sending a request.
            if (!agreementView.isSelected()) {
                toastAndShake("请先阅读并同意用户协议");
                return;
            }

            // Registration validates the phone with InputValidator.isValidPhone, not with the
            // inline 11-digit test used for sending the code.
            String username = phoneInput.getText().toString();
            if (!InputValidator.isValidPhone(username)) {
                toastAndShake("请输入手机号码");
                return;
            }

            String password = passwordInput.getText().toString();
            if (!InputValidator.isNotEmpty(password)) {
                toastAndShake("密码不能为空");
                return;
            }

            String code = codeInput.getText().toString();
            if(SdkHelper.isBlank(code)){
                toastAndShake("短信验证码");
                return;
            }
            // The progress message is shown before the request, and PhoneRegisterCallback receives
            // this view together with the phone and password.
            DialogHelper.showMessage(getContext(), "正在注册...");
            SdkRequests.registerByPhone(username, password, code, new PhoneRegisterCallback(this, username, password));
        } else if (v == countryCodeText) {
            // The popup is anchored on the phone row container and keeps one
            // CountrySelectListener2 for its whole life.
            if (countryPopup == null) {
                countryPopup = new AccountListPopup(formContainer);
                countryPopup.setListener(new CountrySelectListener2(this));
            }
            countryPopup.show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the callback stops the singleton from holding this view's adapter after
        // detachment, so later ticks no longer post tasks to this button.
        CountdownManager.getInstance().setCallback(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back key-down the inputs are saved, and the event is still passed to super so normal
        // back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                saveInputs();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
