/*
 * Builds the registration card and runs its two modes: one-key, where the username field is locked
 * and filled from a cache or fetched from the server, and a user-chosen name. Drafts are kept per
 * mode in the host cache under separate keys. fillSavedCredentials reads them, and saveCredentials
 * writes them on the back key or when switching to login. A register tap checks the agreement and
 * both fields, then calls SdkRequests.register with a RegisterCallback. OneKeyFetchCallback and
 * RegisterCallback write back into the package-visible input fields.
 */
package com.c3733.sdk.core.ui.login;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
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

import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.AppLinks;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.core.helper.BuildFlags;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.HtmlTextView;

@SuppressLint("ResourceAsColor")
public class RegisterView extends LoginCardView {

    /**
     * Selects which cache keys fillSavedCredentials and saveCredentials use. It stays false until
     * enableOneKeyRegister is called.
     */
    private boolean oneKeyMode;

    /**
     * Package-visible so that OneKeyFetchCallback can write the fetched name into it.
     */
    EditText usernameInput;

    /**
     * Package-visible so that RegisterCallback can unmask it after a successful registration.
     */
    EditText passwordInput;

    private HtmlTextView agreementCheck;

    private Button registerButton;

    private TextView loginSwitch;

    public RegisterView(LoginLayout parent, Context context) {
        super(parent, context);
        // Runs with oneKeyMode still false, so this first fill reads the user-register keys. The
        // inputs and host must already exist once super returns.
        fillSavedCredentials();
    }

    @Override
    protected final void buildViews(Context context) {
        RelativeLayout inputLayout = new RelativeLayout(context);
        // Fixed id so that agreementCheck can be placed BELOW the input box.
        inputLayout.setId(4112);
        inputLayout.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(-1, getPixelWith750(10), 0, -1));
        addView(inputLayout, new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        // username
        usernameInput = new EditText(context);
        usernameInput.setPadding(getPixelWith750(16), 0, getPixelWith750(90), 0);
        usernameInput.setBackgroundColor(0);
        usernameInput.setSingleLine();
        usernameInput.setHintTextColor(0xffd6d6d6);
        usernameInput.setHint("请输入用户名");
        usernameInput.setTextColor(0xff333333);
        usernameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        usernameInput.setGravity(Gravity.CENTER_VERTICAL);
        usernameInput.setCompoundDrawablePadding(getPixelWith750(13));
        // Only when BuildFlags.noExtractUi is set does the keyboard skip its fullscreen extract
        // editor.
        if (BuildFlags.noExtractUi) {
            usernameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        Drawable leftIcon = ResourceImages.getDrawable("user_gray");
        leftIcon.setBounds(0, 0, getPixelWith750(30), getPixelWith750(30));
        usernameInput.setCompoundDrawables(leftIcon, null, null, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(90));
        inputLayout.addView(usernameInput, params);

        // usernameInput has no id, so the divider and password row are stacked with a top margin
        // of 90, equal to the username row's height, instead of a BELOW rule.
        View splitLine2 = new View(context);
        splitLine2.setBackgroundColor(0xffe5e5e5);
        params = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(1));
        params.topMargin = getPixelWith750(90);
        addView(splitLine2, params);

        passwordInput = new EditText(context);
        passwordInput.setPadding(getPixelWith750(18), 0, getPixelWith750(90), 0);
        passwordInput.setSingleLine();
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setBackgroundColor(0);
        passwordInput.setHintTextColor(0xffd6d6d6);
        passwordInput.setHint("请输入密码");
        passwordInput.setTextColor(0xff333333);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        passwordInput.setCompoundDrawablePadding(getPixelWith750(14));
        if (BuildFlags.noExtractUi) {
            passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        leftIcon = ResourceImages.getDrawable("lock_2");
        leftIcon.setBounds(0, 0, getPixelWith750(27), getPixelWith750(30));
        passwordInput.setCompoundDrawables(leftIcon, null, null, null);
        params = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(90));
        // The top margin of 90 drops the field below the 90-tall username row, and the right
        // margin of 90 leaves the right end of the row empty.
        params.topMargin = getPixelWith750(90);
        params.rightMargin = getPixelWith750(90);
        inputLayout.addView(passwordInput, params);

        agreementCheck = new HtmlTextView(context);
        agreementCheck.setId(4370);
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, inputLayout.getId());
        params.topMargin = getPixelWith750(21);
        addView(agreementCheck, params);

        registerButton = new Button(context);
        // This id lets loginSwitch be placed BELOW the button.
        registerButton.setId(4369);
        registerButton.setTextColor(-1);
        registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(32));
        registerButton.setText("立即注册");
        registerButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xffff6905, 0xffff4900));
        params = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(80));
        params.addRule(RelativeLayout.BELOW, agreementCheck.getId());
        params.topMargin = getPixelWith750(38);
        addView(registerButton, params);

        loginSwitch = ViewFactory.createTextView2(context, "账号登录", 0xff333333, getPixelWith750(24));
        loginSwitch.setPadding(0, getPixelWith750(29), 0, getPixelWith750(30));
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, registerButton.getId());
        addView(loginSwitch, params);
    }

    @Override
    protected final void bindListeners() {
        registerButton.setOnClickListener(this);
        loginSwitch.setOnClickListener(this);
    }

    @Override
    protected final void initData(Context context) {
        // Set-up ends with show() and the user-register title, so the card starts visible in that
        // mode.
        agreementCheck.setHtml("我已经详细阅读并同意<a href=" + AppLinks.getAgreementUrl() + ">用户协议</a>");
        setMessage("用户名注册");
        show();
    }

    /**
     * Switches the mode before filling, so the one-key cache keys are read, and tints the locked
     * field orange. A server fetch with a waiting dialog happens only when the cache yields a
     * blank name. For example, entering this mode again after saveCredentials stored a name reuses
     * that name without a request.
     */
    public final void enableOneKeyRegister() {
        oneKeyMode = true;
        setMessage("一键注册");
        usernameInput.setEnabled(false);
        usernameInput.setTextColor(0xffff6905);
        fillSavedCredentials();
        if (SdkHelper.isBlank(usernameInput.getText().toString())) {
            DialogHelper.showWaiting(getContext());
            SdkRequests.fetchOneKeyAccount(new OneKeyFetchCallback(this));
        }
    }

    /**
     * Returns to user-chosen names: the field is cleared, unlocked and recoloured, then refilled
     * from the user-register cache or left empty.
     */
    public final void enableUserRegister() {
        oneKeyMode = false;
        setMessage("用户名注册");
        usernameInput.setText("");
        usernameInput.setEnabled(true);
        usernameInput.setTextColor(0xff333333);
        fillSavedCredentials();
    }

    /**
     * Reads the draft for the current mode. A missing cache entry becomes an empty string, so both
     * fields are always overwritten; for example, a missing password entry clears whatever was
     * typed.
     */
    private void fillSavedCredentials() {
        if (oneKeyMode) {
            String u = (String) host.getCache("one_key_register_name");
            usernameInput.setText(u == null ? "" : u);
            u = (String) host.getCache("one_key_register_pwd");
            passwordInput.setText(u == null ? "" : u);
        } else {
            String u = (String) host.getCache("user_register_name");
            usernameInput.setText(u == null ? "" : u);
            u = (String) host.getCache("user_register_pwd");
            passwordInput.setText(u == null ? "" : u);
        }
    }

    /**
     * Stores non-blank values only, so a blank field leaves the older cached value in place.
     * Clearing the password and pressing back keeps the previous password for the next fill.
     */
    private void saveCredentials() {
        String u = usernameInput.getText().toString();
        if (!SdkHelper.isBlank(u)) {
            host.setCache(oneKeyMode ? "one_key_register_name" : "user_register_name", u);
        }
        u = passwordInput.getText().toString();
        if (!SdkHelper.isBlank(u)) {
            host.setCache(oneKeyMode ? "one_key_register_pwd" : "user_register_pwd", u);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves on the key-down of back, then always passes the event on to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            saveCredentials();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        String account;
        if (v == loginSwitch) {
            // The current draft is saved before the host refreshes the account panel, so a later
            // fill in this mode restores it.
            saveCredentials();
            host.refreshAccountPanel();
        } else if (v == registerButton) {
            // Checks run in order: agreement, blank username, then the password through
            // InputValidator.isNotEmpty. The first failure shakes the card and returns before any
            // request is sent.
            if (!agreementCheck.isSelected()) {
                toastAndShake( "请先阅读并同意用户协议");
                return;
            }
            account = usernameInput.getText().toString();
            if (SdkHelper.isBlank(account)) {
                toastAndShake( "请输入用户名");
                return;
            }
            if (!InputValidator.isNotEmpty(passwordInput.getText().toString())) {
                toastAndShake("密码不能为空");
                return;
            }
            String password = passwordInput.getText().toString();
            DialogHelper.showMessage(getContext(), "正在注册...");
            // The exact strings sent are also handed to RegisterCallback, which stores them on the
            // new Account.
            SdkRequests.register(account, password, new RegisterCallback(this, account, password));
        }
    }
}
