/*
 * Builds and runs the phone-number login card. A user requests a code through sendCode and logs in
 * through phoneLogin with PhoneLoginCallback. A token sent back by the game box app comes in
 * through the receiver registered on attach and goes to loginWithAuthToken. The send-code button's
 * state is shared with the CountdownManager singleton through countdownCallback, so a countdown
 * lasts across rebuilt cards. buildViews must run before bindListeners and initData, because both
 * read the views it creates.
 */
package com.c3733.sdk.core.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.account.CountdownCallback;
import com.c3733.sdk.core.account.CountdownManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.AppLinks;
import com.c3733.sdk.core.api.UserProfile;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.BuildFlags;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.helper.TextSpanHelper;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.core.ui.account.subaccount.AccountListPopup;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.HtmlTextView;

/**
 * 登录卡片
 */
@SuppressLint("ResourceAsColor")
public class LoginView extends LoginCardView {

    /**
     * A new receiver is created on each attach. ReceiverUnregister copies this field when the view
     * is detached.
     */
    LoginReceiver loginReceiver; // 广播监听, 用于接收 游戏盒传回的信息
    /**
     * Package-visible so CodeButtonUpdater and SendCodeCallback3 can change its label, colour and
     * clickability.
     */
    TextView sendCodeButton;
    private EditText phoneInput;
    private RelativeLayout phoneContainer;
    private EditText codeInput;
    private TextView loginButton;
    private HtmlTextView agreementCheck;
    private TextView noCodeHint;
    private TextView accountLoginLink;
    private TextView quickRegisterLink;
    private TextView forgotPasswordLink;
    /**
     * Package-visible so CountryCodeListener can write to it. sendCode sends this text minus its
     * first character, so each writer puts a plus sign in front: "+86" goes out as "86".
     */
    TextView countryCodeText;
    private AccountListPopup countryPicker; // 区号选择器
    private TextView gameBoxLoginButton; // 游戏盒登录按钮
    /**
     * Set by loginWithAuthToken and cleared by AccountLoginCallback2 on both outcomes. The
     * phone-code login path does not touch it.
     */
    boolean loggingIn;
    /**
     * Handed to CountdownManager in onAttachedToWindow and removed in onDetachedFromWindow, so
     * ticks only reach an attached card.
     */
    private CountdownCallback countdownCallback = new LoginCountdownListener(this);

    public LoginView(LoginLayout host, Context context) {
        super(host, context);
    }

    // 授权登录, 正在登录时不重复请求
    void loginWithAuthToken(String token) {
        // A token that arrives while a request is pending is dropped, not queued: two broadcasts
        // in a row send only one request.
        if (!loggingIn) {
            loggingIn = true;
            DialogHelper.showMessage(getContext(), "正在登录...");
            // The token is also passed to the callback, which saves it after a successful login.
            SdkRequests.authLogin(token, new AccountLoginCallback2(this, token));
        }
    }

    /**
     * Asks the server for a verification code, by voice when isVoice is true (VoiceCodeListener)
     * and otherwise by SMS (the button). While the shared countdown runs, the call does nothing,
     * so repeated taps send no second request.
     */
    final void sendCode(boolean isVoice) {
        if (!CountdownManager.getInstance().isCounting()) {
            final String phone = phoneInput.getText().toString();

            // The number must be non-blank, at least 11 characters and digits only. Because the
            // input filter caps it at 11, only exactly 11 digits pass, so a 10-digit entry is
            // rejected with a toast.
            if (SdkHelper.isBlank(phone) || phone.length() < 11 || !TextUtils.isDigitsOnly(phone)) {
                toastAndShake("请输入手机号码");
                return;
            } else {
                // The button is disabled and the 60-second countdown started before the request
                // goes out. A tap during the network round trip is then stopped by the isCounting
                // check. SendCodeCallback3 cancels the countdown if the request fails.
                sendCodeButton.setClickable(false);
                sendCodeButton.setTextColor(Color.GRAY);
                sendCodeButton.setText(String.format("再次获取(%d)", 60));
                CountdownManager.getInstance().start(60);

                DialogHelper.showDefault();
                // substring(1) drops the leading plus from the shown country code; the third
                // argument is passed as is.
                SdkRequests.sendSmsCode(phone, countryCodeText.getText().toString().substring(1), "3",
                        isVoice, new SendCodeCallback3(this));
            }
        }
    }


    /**
     * Routes each clickable control to the single onClick handler. It reads fields assigned in
     * buildViews and throws NullPointerException if it runs first.
     */
    @Override
    protected final void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        accountLoginLink.setOnClickListener(this);
        quickRegisterLink.setOnClickListener(this);
        forgotPasswordLink.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
        gameBoxLoginButton.setOnClickListener(this);
    }

    @Override
    protected final void buildViews(Context context) {
        LinearLayout linearLayout1 = new LinearLayout(context);
        // Each view is given an id from its hashCode so RelativeLayout rules such as BELOW and
        // LEFT_OF can point at it; a view without an id cannot be a rule target.
        linearLayout1.setId(linearLayout1.hashCode());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.setPadding(0, getPixelWith750(10), 0, getPixelWith750(10));
        addView(linearLayout1, layoutParams1);

        TextView textView1 = ViewFactory.createTextView(context, "手机号登录",
                0xff000000, getPixelWith750(30));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout1.addView(textView1, layoutParams2);

        TextView textView2 = ViewFactory.createTextView(context, "（未注册的用户直接注册登录）", 0xff000000, getPixelWith750(24));
        textView2.setPadding(getPixelWith720(4), 0, 0, 0);
        layoutParams2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout1.addView(textView2, layoutParams2);

        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setId(linearLayout2.hashCode());
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(BELOW, linearLayout1.getId());
        linearLayout2.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(0xffffffff, getPixelWith750(10), 0, 0xffffffff));
        addView(linearLayout2, layoutParams1);

        RelativeLayout relativeLayout;
        {
            // 手机
            {

                phoneContainer = new RelativeLayout(context);
                linearLayout2.addView(phoneContainer, LayoutParams.MATCH_PARENT, getPixelWith750(90));

                // 输入框
                phoneInput = new EditText(context);
                phoneInput.setPadding(getPixelWith750(22), 0, getPixelWith750(22), 0);
                // Caps the entry at 11 characters, which matches the length checks in sendCode and
                // onClick.
                phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
                phoneInput.setBackgroundColor(Color.TRANSPARENT);
                phoneInput.setHintTextColor(0xffd6d6d6);
                phoneInput.setHint("请输入手机号码");
                phoneInput.setTextColor(0xff333333);
                phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
                phoneInput.setGravity(Gravity.CENTER_VERTICAL);
                // The phone keyboard class also allows symbols such as plus and dash, which is why
                // sendCode checks for digits itself.
                phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
                phoneInput.setCompoundDrawablePadding(getPixelWith750(21));
                // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen edit box,
                // which Android uses mostly in landscape.
                if (BuildFlags.noExtractUi)
                    phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                Drawable drawable = ResourceImages.getDrawable("phone");
                drawable.setBounds(0, 0, getPixelWith750(18), getPixelWith750(30));
                phoneInput.setCompoundDrawables(drawable, null, null, null);
                // The input fills the container, and the country code added after it is drawn on
                // top at the right edge.
                phoneContainer.addView(phoneInput, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                // 区号
                countryCodeText = ViewFactory.createTextView(context, "+86", 0xff666666, getPixelWith750(26));
                countryCodeText.setPadding(getPixelWith750(20), 0, getPixelWith750(20), 0);
                countryCodeText.setCompoundDrawablePadding(getPixelWith750(10));

                drawable = ResourceImages.getDrawable("arrow_right");
                drawable.setBounds(0, 0, getPixelWith750(17), getPixelWith750(17));
                countryCodeText.setCompoundDrawables(null, null, drawable, null);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        getPixelWith750(90));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                phoneContainer.addView(countryCodeText, layoutParams);

            }

            // 分隔线
            {
                View view = new View(context);
                view.setBackgroundColor(0xffe5e5e5);
                linearLayout2.addView(view, LayoutParams.MATCH_PARENT, getPixelWith750(1));
            }

            // 验证码输入条
            {
                relativeLayout = new RelativeLayout(context);
                relativeLayout.setId(relativeLayout.hashCode());
                linearLayout2.addView(relativeLayout, LayoutParams.MATCH_PARENT, getPixelWith750(90));

                // 发送验证码按钮
                {

                    sendCodeButton = new TextView(context);
                    sendCodeButton.setId(sendCodeButton.hashCode());
                    sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
                    // The starting state follows the shared countdown, so a card rebuilt
                    // mid-countdown starts grey and unclickable; later ticks set the label text.
                    sendCodeButton.setTextColor(CountdownManager.getInstance().isCounting() ?
                            0xff888888 : 0xffff6905);
                    sendCodeButton.setClickable(!CountdownManager.getInstance().isCounting());
                    sendCodeButton.setText("获取验证码");
                    sendCodeButton.setPadding(getPixelWith750(20), 0, getPixelWith750(20), 0);
                    sendCodeButton.setGravity(Gravity.CENTER);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            getPixelWith750(90));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    relativeLayout.addView(sendCodeButton, layoutParams);

                }

                codeInput = new EditText(context);
                codeInput.setPadding(getPixelWith750(17), 0, getPixelWith750(22), 0);
                // Limits the code entry to 8 characters; onClick only checks that it is not blank.
                codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
                codeInput.setBackgroundColor(Color.TRANSPARENT);
                codeInput.setHintTextColor(0xffd6d6d6);
                codeInput.setHint("短信验证码");
                codeInput.setTextColor(0xff333333);
                codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
                codeInput.setGravity(Gravity.CENTER_VERTICAL);
                codeInput.setSingleLine();
                codeInput.setCompoundDrawablePadding(getPixelWith750(18));
                if (BuildFlags.noExtractUi)
                    codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                Drawable drawable = ResourceImages.getDrawable("shield");
                drawable.setBounds(0, 0, getPixelWith750(27), getPixelWith750(30));
                codeInput.setCompoundDrawables(drawable, null, null, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        getPixelWith750(90));
                // LEFT_OF keeps the code input from running under the send button. This needs the
                // button's id, so the button is added first.
                layoutParams.addRule(RelativeLayout.LEFT_OF, sendCodeButton.getId());
                relativeLayout.addView(codeInput, layoutParams);
            }
        }

        // 用户协议
        agreementCheck = new HtmlTextView(context);
        agreementCheck.setId(agreementCheck.hashCode());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(BELOW, relativeLayout.getId());
        layoutParams.topMargin = getPixelWith750(21);
        layoutParams.addRule(BELOW, linearLayout2.getId());
        addView(agreementCheck, layoutParams);

        // 登录按钮
        {
            loginButton = ViewFactory.createRedButton(context, "进入游戏");
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(80));
            layoutParams.addRule(BELOW, relativeLayout.getId());
            layoutParams.topMargin = getPixelWith750(38);
            layoutParams.addRule(BELOW, agreementCheck.getId());
            addView(loginButton, layoutParams);
        }

        // 收不到短信？点击获取语音验证码
        {
            // Empty here; initData puts the voice-code link text in.
            noCodeHint = ViewFactory.createTextView(context, "", 0xff888888, getPixelWith750(24));
            noCodeHint.setPadding(0, getPixelWith750(28), 0, 0);
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(BELOW, loginButton.getId());
            addView(noCodeHint, layoutParams);
        }

        // “账号密码登录” 超链接
        {
            accountLoginLink = ViewFactory.createTextView(context, "账号密码登录",
                    0xff333333, getPixelWith750(24));
            accountLoginLink.setPadding(0, getPixelWith750(29), 0, getPixelWith750(30));
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(BELOW, noCodeHint.getId());
            addView(accountLoginLink, layoutParams);
        }

        // “忘记密码?” 和 “快速注册” 超链接
        {
            RelativeLayout.LayoutParams rightLinkParams;

            forgotPasswordLink = ViewFactory.createTextView(context, "忘记密码?",
                    0xff333333, getPixelWith750(24));
            forgotPasswordLink.setCompoundDrawablePadding(getPixelWith750(5));
            forgotPasswordLink.setPadding(getPixelWith750(10), getPixelWith750(29), 0, getPixelWith750(30));

            // Forgot-password is pinned to the right edge. The divider and the quick-register link
            // are each placed LEFT_OF it, so the three form one right-aligned row under the hint.
            rightLinkParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightLinkParams.addRule(BELOW, noCodeHint.getId());
            rightLinkParams.addRule(ALIGN_PARENT_RIGHT);
            addView(forgotPasswordLink, rightLinkParams);

            View view = new View(context);
            view.setBackgroundColor(0xff767575);
            layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(2), getPixelWith750(30));
            layoutParams.addRule(BELOW, noCodeHint.getId());
            layoutParams.addRule(LEFT_OF, forgotPasswordLink.getId());
            layoutParams.topMargin = getPixelWith750(30);
            addView(view, layoutParams);

            quickRegisterLink = ViewFactory.createTextView(context, "快速注册",
                    0xff333333, getPixelWith750(24));
            quickRegisterLink.setPadding(0, getPixelWith750(29), 0, getPixelWith750(30));
            rightLinkParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightLinkParams.addRule(BELOW, noCodeHint.getId());
            rightLinkParams.addRule(LEFT_OF, forgotPasswordLink.getId());
            addView(quickRegisterLink, rightLinkParams);
        }

        // “使用游戏盒登录” 按钮
        gameBoxLoginButton = new TextView(context);
        gameBoxLoginButton.setId(gameBoxLoginButton.hashCode());
        gameBoxLoginButton.setPadding(0, 0, 0, 0);
        gameBoxLoginButton.setText("Acme账号登录");
        gameBoxLoginButton.setGravity(Gravity.CENTER);
        gameBoxLoginButton.setTextColor(Color.WHITE);
        gameBoxLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.toPixel(28));
        gameBoxLoginButton.setBackgroundDrawable(DrawableFactory.createGradient(0xfff3a600, 0xffffb923, AppInfo.toPixel(10)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getPixelWith750(240), getPixelWith750(60));
        params.addRule(BELOW, noCodeHint.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = getPixelWith750(19);
        addView(gameBoxLoginButton, params);

        // The box login button is hidden when settings restrict the box, or when the box app is
        // installed with a version code below 1154. If the app is not installed, the button stays
        // visible and onClick opens a download link instead.
        if (SdkSettings.isBoxRestricted()) {
            gameBoxLoginButton.setVisibility(View.GONE);
        } else {
            if (ClientInfo.isAppInstalled(GameSDK.defaultSDK().getContext(), "com.a3733.gamebox")) {
                // 避免游戏盒版本过低
                if(DeviceUtil.getAppVersionCode(context, "com.a3733.gamebox") < 1154) {
                    gameBoxLoginButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected final void initData(Context context) {
        agreementCheck.setHtml("我已经详细阅读并同意<a href=" + AppLinks.getAgreementUrl() + ">用户协议</a>");
        // The phone saved by PhoneLoginCallback after a successful login comes back here.
        phoneInput.setText(SdkSettings.getLoginPhone());
        countryCodeText.setText("+" + SdkSettings.getCountryCode());
        noCodeHint.setText(Html.fromHtml("收不到短信？<a href=a>点击获取语音验证码</a>"));
        TextSpanHelper.applyLinkSpans(noCodeHint, 0xff000000, true, new VoiceCodeListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        CountdownManager.getInstance().setCallback(countdownCallback);
        // When no countdown is running, a tick of 0 resets the button at once. This covers a
        // countdown that ended while no card was attached to get its last tick.
        if (!CountdownManager.getInstance().isCounting() && countdownCallback != null)
            countdownCallback.onCountdownTick(0);

        // The same action string is sent to the box app in the authorization URI, so its reply
        // broadcast reaches this receiver.
        String action = SdkHelper.getAuthLoginAction(getContext());
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(action);

        loginReceiver = new LoginReceiver(this);
        DeviceUtil.registerExported(getContext(), loginReceiver, filter1);

        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        if (v == accountLoginLink) {
            //"账号密码登录"
            host.refreshAccountPanel();
        } else if (v == loginButton) {
            //"进入游戏"
            if (!agreementCheck.isSelected()) {
                // Both the phone login and the box login are blocked until the agreement view is
                // in the selected state.
                toastAndShake("请先阅读并同意用户协议");
                return;
            } else {
                final String phone = phoneInput.getText().toString();
                // Rejects a blank number or one shorter than 11 characters before the code is
                // checked.
                if (SdkHelper.isBlank(phone) || phone.length() < 11) {
                    toastAndShake("请输入手机号码");
                } else {
                    String code = codeInput.getText().toString();
                    if (SdkHelper.isBlank(code))
                        toastAndShake("请输入验证码");
                    else {
                        // PhoneLoginCallback closes this dialog on both outcomes.
                        DialogHelper.showMessage(getContext(), "正在登录...");
                        SdkRequests.phoneLogin(phone, code, null, null,
                                new PhoneLoginCallback(this, phone, code));
                    }
                }
            }
        } else if (v == sendCodeButton) {
            // 获取验证码按钮
            sendCode(false);
        } else if (v == quickRegisterLink) {
            // “快速注册” 链接
            host.showRegisterPanel();
        } else if (v == forgotPasswordLink) {
            // “忘记密码?” 链接
            host.showRetrievePanel();
        } else if (v == countryCodeText) {
            // The picker is created on the first tap and then reused. It is built with
            // phoneContainer so it is tied to the phone row.
            if (countryPicker == null) {
                countryPicker = new AccountListPopup(phoneContainer);
                countryPicker.setListener(new CountryCodeListener(this));
            }
            countryPicker.show();
        } else if (v == gameBoxLoginButton) {
            if (!agreementCheck.isSelected()) {
                toastAndShake("请先阅读并同意用户协议");
                return;
            } else {
                // The broadcast action goes in the URI so the box app knows which action to send
                // its reply on.
                String action = SdkHelper.getAuthLoginAction(getContext());
                Context context = getContext();

                if (ClientInfo.isAppInstalled(GameSDK.defaultSDK().getContext(), "com.a3733.gamebox")) {
                    int version = DeviceUtil.getAppVersionCode(context, "com.a3733.gamebox");
                    // Below version code 1154 the box is only opened and the user is asked to
                    // upgrade; no authorization is requested.
                    if (version < 1154) {
                        ClientInfo.openApp(GameSDK.defaultSDK().getContext(), "com.a3733.gamebox");
                        SdkHelper.showToast("请升级到最新版Acme游戏盒");
                    } else {
                        try {
                            // The URI carries the game's label, the reply action and this app's
                            // package name for the box app to read.
                            String uri = "a3733://authorization?gameName=" + ClientInfo.getAppLabel(GameSDK.defaultSDK().getContext())
                                    + "&action=" + action + "&packageName=" + context.getPackageName();
                            // Intent.getIntent parses the string as a URI and can throw
                            // URISyntaxException. startActivity can throw
                            // ActivityNotFoundException. Both land in the catch below.
                            Intent intent = Intent.getIntent(uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // setPackage limits the intent to the box app, so no other app that
                            // handles the scheme receives it.
                            intent.setPackage("com.a3733.gamebox");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            SdkLog.error(e);
                            SdkHelper.showToast("Acme游戏盒版本过低");
                        }
                    }
                } else {
                    // When the box app is not installed, its download URL from UserProfile is
                    // opened instead.
                    ClientInfo.openUrl(GameSDK.defaultSDK().getContext(), UserProfile.getApkUrl(), null);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        CountdownManager.getInstance().setCallback(null);
        // The receiver is unregistered 5 ms later through a Handler on the current thread's
        // Looper. ReceiverUnregister copies the receiver when it is built, so one registered by a
        // quick re-attach is not the one removed.
        new Handler().postDelayed(new ReceiverUnregister(this), 5);
        super.onDetachedFromWindow();
    }
}
