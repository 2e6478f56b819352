/*
 * Builds the username-and-password login card and handles everything a user can tap on it. The
 * constructor prefills the fields from the saved account, or from the first stored record if there
 * is none. buildViews lays out the widgets, bindListeners routes their clicks to onClick, and
 * initData sets the agreement link and the title. A login tap checks the agreement box and both
 * fields, shows a waiting message, and sends the typed values to SdkRequests.login; LoginCallback2
 * then reports the result back to this view. The account popup is created on first use and calls
 * back through onSelect, onRemove and onDismiss.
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
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.AppLinks;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.core.ui.account.subaccount.AccountSelectPopup;
import com.c3733.sdk.core.ui.account.subaccount.RemoveListener;
import com.c3733.sdk.core.ui.account.subaccount.SelectListener;
import com.c3733.sdk.core.helper.BuildFlags;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.UserDao;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.HtmlTextView;

/**
 * bindListeners passes this view to setOnClickListener for six widgets, so onClick must handle all
 * of them. The popup listener interfaces let the single account popup report selections, removals
 * and dismissal back to this card.
 */
@SuppressLint("ResourceAsColor")
public class AccountLoginView extends LoginCardView implements PopupWindow.OnDismissListener, SelectListener, RemoveListener {

    private EditText accountInput;
    private ImageView accountDropdown;
    private AccountSelectPopup accountPopup;

    private EditText passwordInput;
    private ImageView passwordToggle;

    private TextView forgotPassword;

    /**
     * Tracks whether the password is shown as plain text. It starts false, matching the
     * PasswordTransformationMethod set in buildViews, and onClick flips it on each toggle tap.
     */
    private boolean passwordVisible;

    /**
     * Its selected state acts as the agreement checkbox: a login tap stops while isSelected() is
     * false.
     */
    private HtmlTextView agreementCheck;

    private Button loginButton;
    private TextView quickRegister;
    private TextView phoneLoginButton;

    public AccountLoginView(LoginLayout parent, Context context) {
        super(parent, context);
        // The inputs are read after super returns, so buildViews must already have run inside the
        // superclass constructor. Otherwise accountInput would still be null here.
        Account user = LoginLayout.getSavedAccount();
        // A saved account takes priority, and UserDao.getFirstInfo is consulted only when there is
        // none. If both are null, the fields stay empty and show their hints.
        if (user == null) {
            user = UserDao.getFirstInfo();
        }
        if (user != null) {
            accountInput.setText(user.nickname);
            passwordInput.setText(user.password);
        }
    }

    @Override
    protected final void buildViews(Context context) {
        // Title row. Its id comes from hashCode so that accountLayout can be placed BELOW it.
        TextView message = ViewFactory.createTextView2(context, "账号密码登录", 0xff000000, getPixelWith750(30));
        message.setPadding(0, getPixelWith750(10), 0, getPixelWith750(10));
        message.setId(message.hashCode());
        addView(message, new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));

        // input
        RelativeLayout accountLayout = new RelativeLayout(context);
        // Fixed id so that agreementCheck can be anchored BELOW this bordered box, which holds
        // both input rows.
        accountLayout.setId(4370);
        accountLayout.setBackgroundDrawable(DrawableFactory.strokedRoundedDrawable(-1, getPixelWith750(10), 0, -1));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, message.getId());
        addView(accountLayout, params);

        accountInput = new EditText(context);
        accountInput.setId(accountInput.hashCode());
        // The right padding of 90 keeps typed text clear of the 90-by-90 dropdown arrow, which is
        // aligned to the right edge of the same box.
        accountInput.setPadding(getPixelWith750(16), 0, getPixelWith750(90), 0);
        accountInput.setBackgroundColor(0);
        accountInput.setSingleLine();
        accountInput.setHintTextColor(0xffd6d6d6);
        accountInput.setHint("请输入手机号/用户名");
        accountInput.setTextColor(0xff333333);
        accountInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(30));
        accountInput.setGravity(Gravity.CENTER_VERTICAL);
        accountInput.setCompoundDrawablePadding(getPixelWith750(13));
        // Only when BuildFlags.noExtractUi is set does the keyboard skip its fullscreen extract
        // editor.
        if (BuildFlags.noExtractUi) {
            accountInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        // The icon needs explicit bounds because setCompoundDrawables draws each drawable at the
        // bounds it already carries.
        Drawable leftIcon = ResourceImages.getDrawable("user_gray");
        leftIcon.setBounds(0, 0, getPixelWith750(30), getPixelWith750(30));
        accountInput.setCompoundDrawables(leftIcon, null, null, null);
        params = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(90));
        accountLayout.addView(accountInput, params);

        accountDropdown = new ImageView(context);
        // Padding of 30 on each side horizontally and 36 vertically inside the 90 box leaves a
        // 30-by-18 area, which FIT_XY stretches the arrow to fill.
        accountDropdown.setPadding(getPixelWith750(30), getPixelWith750(36), getPixelWith750(30), getPixelWith750(36));
        accountDropdown.setScaleType(ImageView.ScaleType.FIT_XY);
        accountDropdown.setImageBitmap(ResourceImages.getBitmap("arrow_down"));
        params = new RelativeLayout.LayoutParams(getPixelWith750(90), getPixelWith750(90));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        accountLayout.addView(accountDropdown, params);

        // Divider between the two rows. It sits BELOW accountInput, and its own id anchors
        // passwordInput and the eye toggle below it.
        View splitLine2 = new View(context);
        splitLine2.setId(splitLine2.hashCode());
        splitLine2.setBackgroundColor(0xffe5e5e5);
        params = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(1));
        params.addRule(RelativeLayout.BELOW, accountInput.getId());
        accountLayout.addView(splitLine2, params);

        // Starts masked with both a password input type and PasswordTransformationMethod. onClick
        // swaps only the transformation method when the toggle is tapped.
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
        // Both the right padding and a right margin of 90 keep the field out from under the eye
        // toggle, which sits at the right end of the same row.
        params.rightMargin = getPixelWith750(90);
        params.addRule(RelativeLayout.BELOW, splitLine2.getId());
        accountLayout.addView(passwordInput, params);

        passwordToggle = new ImageView(context);
        // Padding of 30 on every side of the 90 box leaves a 30-by-30 area for the eye icon.
        passwordToggle.setPadding(getPixelWith750(30), getPixelWith750(30), getPixelWith750(30), getPixelWith750(30));
        passwordToggle.setScaleType(ImageView.ScaleType.FIT_XY);
        passwordToggle.setImageBitmap(ResourceImages.getBitmap("eye_gray"));
        params = new RelativeLayout.LayoutParams(getPixelWith750(90), getPixelWith750(90));
        params.addRule(RelativeLayout.BELOW, splitLine2.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        accountLayout.addView(passwordToggle, params);

        // agreement
        agreementCheck = new HtmlTextView(context);
        agreementCheck.setId(4372);
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, accountLayout.getId());
        params.topMargin = getPixelWith750(21);
        addView(agreementCheck, params);

        // The phone-login, forgot-password and register links are all placed BELOW this button.
        loginButton = ViewFactory.createRedButton(context, "进入游戏");
        loginButton.setBackgroundDrawable(DrawableFactory.pressableDrawable(0xffff6905, 0xffff4900));
        params = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(80));
        params.addRule(RelativeLayout.BELOW, agreementCheck.getId());
        params.topMargin = getPixelWith750(38);
        addView(loginButton, params);

        // phone
        phoneLoginButton = ViewFactory.createTextView2(context, "手机登录", 0xff333333, getPixelWith750(24));
        phoneLoginButton.setPadding(0, getPixelWith750(29), 0, getPixelWith750(30));
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, loginButton.getId());
        addView(phoneLoginButton, params);

        // forgot password
        forgotPassword = ViewFactory.createTextView2(context, "忘记密码?", 0xff333333, getPixelWith750(24));
        forgotPassword.setPadding(getPixelWith750(10), getPixelWith750(29), 0, getPixelWith750(30));
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, loginButton.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(forgotPassword, params);

        // Thin vertical separator, 2 wide and 30 tall, placed LEFT_OF forgotPassword. Its top
        // margin of 30 lines it up with the 29 and 30 top paddings of the link texts.
        View deviceLoginSplitLine = new View(context);
        deviceLoginSplitLine.setBackgroundColor(0xff767575);
        params = new RelativeLayout.LayoutParams(getPixelWith750(2), getPixelWith750(30));
        params.addRule(RelativeLayout.BELOW, loginButton.getId());
        params.addRule(RelativeLayout.LEFT_OF, forgotPassword.getId());
        params.topMargin = getPixelWith750(30);
        addView(deviceLoginSplitLine, params);

        // register
        quickRegister = ViewFactory.createTextView2(context, "快速注册", 0xff333333, getPixelWith750(24));
        quickRegister.setPadding(0, getPixelWith750(29), getPixelWith750(12), getPixelWith750(30));
        params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, loginButton.getId());
        params.addRule(RelativeLayout.LEFT_OF, forgotPassword.getId());
        addView(quickRegister, params);
    }

    @Override
    protected final void bindListeners() {
        // Every listener is this view, so onClick tells the widgets apart by reference. The two
        // text fields get no click handler.
        accountDropdown.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        quickRegister.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
    }

    @Override
    protected final void initData(Context context) {
        // The agreement URL is wrapped in an anchor tag so that HtmlTextView renders the link
        // text. Set-up ends with hide(), whereas RegisterView ends with show().
        agreementCheck.setHtml("我已经详细阅读并同意<a href=" + AppLinks.getAgreementUrl() + ">用户协议</a>");
        setMessage("用户登录");
        hide();
    }

    @Override
    public void onClick(View v) {
        String account;
        // Widgets are compared by reference in a fixed order, and a view that matches none of the
        // branches is ignored.
        if (v == accountDropdown) {
            // The popup is built once, anchored to accountInput, and reused. Later taps only
            // refresh its selected account from the current text and show it again.
            if (accountPopup == null) {
                accountPopup = new AccountSelectPopup(accountInput);
                accountPopup.setOnDismissListener(this);
                accountPopup.setSelectListener(this);
                accountPopup.setRemoveListener(this);
            }
            accountPopup.setSelectedAccount(accountInput.getText().toString());
            accountPopup.show();
            // The arrow flip started here is undone in onDismiss when the popup closes.
            animateArrow(true);
        } else if (v == forgotPassword) {
            host.showRetrievePanel();
        } else if (v == passwordToggle) {
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                // A null transformation shows the raw text, while the input type stays a password
                // variation.
                passwordInput.setTransformationMethod(null);
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // After the swap the cursor is put at the end of the text: for abc the selection
            // becomes 3, and blank text puts it at 0.
            account = passwordInput.getText().toString();
            passwordInput.setSelection(SdkHelper.isBlank(account) ? 0 : account.length());
            passwordToggle.setImageBitmap(passwordVisible ? ResourceImages.getBitmap("eye_org") : ResourceImages.getBitmap("eye_gray"));
        } else if (v == loginButton) {
            // Checks run in order: agreement, then blank username, then blank password. The first
            // failure shows a shaking toast and returns before any request is sent.
            if (!agreementCheck.isSelected()) {
                toastAndShake("请先阅读并同意用户协议");
                return;
            }
            account = accountInput.getText().toString();
            String password = passwordInput.getText().toString();
            if (SdkHelper.isBlank(account)) {
                toastAndShake("用户名不能为空");
                return;
            }
            if (SdkHelper.isBlank(password)) {
                toastAndShake("密码不能为空");
                return;
            }
            // The typed values are captured in LoginCallback2, so the resulting Account stores
            // exactly what was sent, even if the fields change while the request is pending.
            DialogHelper.showMessage(getContext(), "正在登录...");
            SdkRequests.login(account, password, new LoginCallback2(this, account, password));
        } else if (v == quickRegister) {
            host.showRegisterPanel();
        } else if (v == phoneLoginButton) {
            host.showLoginPanel();
        }
    }

    @Override
    public final void onSelect(Account user) {
        if (user != null) {
            accountInput.setText(user.nickname);
            passwordInput.setText(user.password);
        }
    }

    @Override
    public final void onRemove(PopupWindow popup, Account user) {
        if (user != null) {
            String account = getTextOf(accountInput);
            if (SdkHelper.isBlank(account) || !(account.equals(user.nickname) || (account.equals(null)))) {
                return;
            }
            // Clears the stored username and password in SdkSettings and turns off auto-login,
            // then empties both fields and closes the popup, which in turn triggers onDismiss.
            SdkSettings.saveUsername("");
            SdkSettings.savePassword("");
            SdkSettings.setAutoLogin(false);
            accountInput.setText("");
            passwordInput.setText("");
            popup.dismiss();
        }
    }

    /**
     * Mirrors the arrow vertically about its own centre; pivot type 1 is RELATIVE_TO_SELF at 0.5,
     * 0.5. Expanding scales Y from 1 to -1 and collapsing scales it from -1 to 1, each over 200
     * ms.
     */
    private void animateArrow(boolean expand) {
        // Any running flip is cleared first, so a quick close followed by an open starts from a
        // settled arrow.
        accountDropdown.clearAnimation();
        ScaleAnimation animation;
        if (expand) {
            animation = new ScaleAnimation(1, 1, 1, -1, 1, 0.5f, 1, 0.5f);
        } else {
            animation = new ScaleAnimation(1, 1, -1, 1, 1, 0.5f, 1, 0.5f);
        }
        animation.setDuration(200);
        // fillAfter keeps the final scale, so the arrow stays upside down for as long as the popup
        // is open.
        animation.setFillAfter(true);
        accountDropdown.startAnimation(animation);
    }

    @Override
    public void onDismiss() {
        animateArrow(false);
    }
}
