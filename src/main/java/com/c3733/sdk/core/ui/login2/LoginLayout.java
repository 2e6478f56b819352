/*
 * Full login UI shown in a non-cancelable AlertDialog: a centered container whose screens are
 * pushed and popped through a ViewStack. The constructor picks the first screen from the stored
 * account and may push an auto-login screen on top. Child screens receive this layout and use its
 * show methods, the shared key/value cache, shakeContainer and onLoginSuccess. A successful login
 * saves credentials, turns auto-login on, informs CoreApi and opens LoginDialog with the same
 * listener. The layout registers for the close-login broadcast while attached.
 */
package com.c3733.sdk.core.ui.login2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ServerConfig;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.InputValidator;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.helper.UserDao;
import com.c3733.sdk.core.message.MessageManager;
import com.c3733.sdk.core.message.user.UserInfo;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.ui.login.AccountLoginView;
import com.c3733.sdk.core.ui.login.AutoLoginView;
import com.c3733.sdk.core.ui.login.BindPhoneView;
import com.c3733.sdk.core.ui.login.LoginView;
import com.c3733.sdk.core.ui.login.PasswordResetView;
import com.c3733.sdk.core.ui.login.PhoneBindDialog;
import com.c3733.sdk.core.ui.login.QuickRegisterView;
import com.c3733.sdk.core.ui.login.RegisterView;
import com.c3733.sdk.core.view.ViewStack;
import com.c3733.sdk.core.widget.dialog.AnnouncementDialog2;
import com.c3733.sdk.core.widget.dialog.WebViewDialog2;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.util.HashMap;

public final class LoginLayout extends FrameLayout implements DialogInterface.OnKeyListener {
    private Dialog dialog;
    private ViewGroup container;
    private ViewStack viewManager;
    /**
     * Stays true until the first focus change, so that first event is not forwarded to the
     * Activity.
     */
    private boolean firstFocus = true;
    /**
     * Scratch key/value storage the child screens share through getCache and setCache; it lives as
     * long as this layout.
     */
    private HashMap cache = new HashMap();
    /**
     * Screens built by createView, keyed by class name. With LruCache's default entry size of 1,
     * it holds up to 512 entries.
     */
    private LruCache viewCache;
    private OnLoginListener loginListener;
    BroadcastReceiver closeReceiver = new LayoutCloseReceiver(this);

    /**
     * The context must be an Activity, whose theme is switched to a full-screen, no-title theme
     * before any view is built.
     */
    public LoginLayout(Context context) {
        super(context);
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.viewCache = new LruCache(512);
        this.container = new FrameLayout(context);
        this.container.setPadding(0, 0, 0, 0);
        // 620dp wide and wrap-content high; gravity 17 is CENTER.
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(AppInfo.dp2px(620), -2);
        layoutParams.gravity = 17;
        addView(this.container, layoutParams);
        this.viewManager = new ViewStack(this.container);
        // A stored account with a password opens AccountLoginView; anything else opens LoginView.
        // An auto-login screen pushed below sits on top of it, so going back returns there.
        Account savedAccount = getSavedAccount();
        if (savedAccount == null || TextUtils.isEmpty(savedAccount.password)) {
            showLoginPanel();
        } else {
            showAccountPanel();
        }
        // Auto-login needs a stored account, a network connection and the auto-login setting.
        // Otherwise, when checkAndSetHasRun returns false, a cached UserInfo from MessageManager
        // is offered on an AutoLoginView instead.
        boolean n = SdkSettings.isAutoLogin();
        if (savedAccount != null && InputValidator.isNetworkAvailable(context) && n) {
            SdkLog.debug("QuickLogin", new StringBuilder("user name：").append(savedAccount.nickname).toString());
            AutoLoginView autoLoginView = new AutoLoginView(this, context);
            this.viewManager.push(autoLoginView);
            autoLoginView.showLoginInfo(savedAccount);
        } else if (!MessageManager.getInstance().checkAndSetHasRun()) {
            UserInfo userInfo = MessageManager.getInstance().getUserInfo();
            if (userInfo != null) {
                AutoLoginView autoLoginView2 = new AutoLoginView(this, context);
                this.viewManager.push(autoLoginView2);
                autoLoginView2.showCachedAccount(userInfo);
            }
        }
    }

    /**
     * Returns the cached screen for a class name or builds it. Only the five classes listed here
     * are built, and later calls return the same instance with its state.
     */
    private View createView(String className) {
        View view = (View) this.viewCache.get(className);
        if (view == null) {
            if (className.equals(QuickRegisterView.class.getName())) {
                view = new QuickRegisterView(this, getContext());
            } else if (className.equals(RegisterView.class.getName())) {
                view = new RegisterView(this, getContext());
            } else if (className.equals(PasswordResetView.class.getName())) {
                view = new PasswordResetView(this, getContext());
            } else if (className.equals(LoginView.class.getName())) {
                view = new LoginView(this, getContext());
            } else if (className.equals(AccountLoginView.class.getName())) {
                view = new AccountLoginView(this, getContext());
            }
            this.viewCache.put(className, view);
        }
        return view;
    }

    public static Account getSavedAccount() {
        Account account = null;
        String userName;
        String password;
        switch (SdkSettings.getLoginType()) {
            // Type 0 needs a non-blank username and password. The record found by both keys, or a
            // new Account, gets both values copied in.
            case 0:
                userName = SdkSettings.getUsername();
                password = SdkSettings.getPassword();
                if (!(SdkHelper.isBlank(userName) || SdkHelper.isBlank(password))) {
                    account = UserDao.findByKeys(userName, password);
                    if (account == null) {
                        account = new Account();
                    }
                    account.nickname = userName;
                    account.password = password;
                }
                return account;
            // Type 1 needs all four stored phone values non-blank. They go into nickname and the
            // thirdParty fields; no password is set here.
            case 1:
                String savedName = SdkSettings.getLoginPhone();
                String secret = SdkSettings.getPhoneCode();
                String ticket = SdkSettings.getLoginPhoneS1();
                String sign = SdkSettings.getLoginPhoneS2();
                if (!(SdkHelper.isBlank(savedName) || SdkHelper.isBlank(secret) || SdkHelper.isBlank(ticket) || SdkHelper.isBlank(sign))) {
                    account = UserDao.findByNickname(savedName);
                    if (account == null) {
                        account = new Account();
                    }
                    account.nickname = savedName;
                    account.thirdPartyId = ticket;
                    account.thirdPartyToken = sign;
                    account.thirdPartyExtra = secret;
                }
                return account;
            // Type 2 needs a username and an auth token, and only the nickname is set. Like type
            // 1, the constructor shows AccountLoginView only if the stored record already has a
            // password.
            case 2:
                userName = SdkSettings.getUsername();
                String token = SdkSettings.getAuthToken();
                if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(userName))) {
                    account = UserDao.findByNickname(userName);
                    if (account == null) {
                        account = new Account();
                    }
                    account.nickname = userName;
                }
                return account;
            default:
                return null;
        }
    }

    private void showAccountPanel() {
        this.viewManager.push((AccountLoginView) createView(AccountLoginView.class.getName()));
    }

    public final LoginLayout setLoginListener(OnLoginListener onLoginListener) {
        this.loginListener = onLoginListener;
        return this;
    }

    public final Object getCache(String key) {
        SdkLog.debug("getCache", key);
        return this.cache.get(key);
    }

    public final void setCache(String key, Object value) {
        SdkLog.debug("setCache", "key=" + key + ";value=" + value);
        this.cache.put(key, value);
    }

    public final void showDialog() {
        if (this.dialog == null) {
            // Created only on the first call. Later calls re-show the same dialog until
            // dismissDialog() clears it.
            this.dialog = new AlertDialog.Builder(getContext()).create();
            this.dialog.setCancelable(false);
            this.dialog.setOnKeyListener(this);
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown, which would otherwise replace this view.
            this.dialog.show();
            this.dialog.setContentView(this, new android.widget.FrameLayout.LayoutParams(AppInfo.dp2px(620), -2));
            // 131072 is FLAG_ALT_FOCUSABLE_IM, which AlertDialog sets when its own content has no
            // text field; clearing it lets this layout's fields bring up the keyboard. 32 is
            // SOFT_INPUT_ADJUST_PAN, 1024 is FLAG_FULLSCREEN and 17 is CENTER.
            this.dialog.getWindow().clearFlags(131072);
            this.dialog.getWindow().setSoftInputMode(32);
            this.dialog.getWindow().addFlags(1024);
            this.dialog.getWindow().setGravity(17);
            this.dialog.getWindow().setDimAmount(0.4f);
            return;
        }
        this.dialog.show();
    }

    /**
     * A null account does nothing. isNormalLogin decides whether the account and its nickname and
     * password are saved, while auto-login is turned on for every non-null account.
     */
    public final void onLoginSuccess(Account account, boolean isNormalLogin) {
        if (account != null) {
            if (isNormalLogin) {
                UserDao.saveInfo(account);
                SdkSettings.saveUsername(account.nickname);
                SdkSettings.savePassword(account.password);
            }
            SdkSettings.setAutoLogin(true);
            CoreApi.loginSuccess(account);
            // A bound account closes the dialog. An unbound one gets the phone-bind screen pushed
            // and the dialog stays open, unless requireBind is 2, which closes it anyway.
            if (account.isBinded) {
                dismissDialog();
            } else if (SdkSettings.getInstance().requireBind != 2) {
                SdkLog.trace("showBindTip");
                this.viewManager.push(new PhoneBindDialog(this, getContext()));
            } else {
                dismissDialog();
            }
            if ("2".equals(SdkSettings.getGameConfig().remindType)) {
                Context activityContext = GameSDK.defaultSDK().getActivityContext();
                String appLabel = ClientInfo.getAppLabel(activityContext);
                // openTime is in seconds and is multiplied by 1000 for the formatter; a value of 0
                // shows the placeholder text instead of a date.
                String formatDateWithPattern = SdkSettings.getGameConfig().openTime == 0L ? "敬请期待" : SdkHelper.formatDate(SdkSettings.getGameConfig().openTime * 1000L, "yyyy-MM-dd HH:mm:ss");
                DrawableFactory drawableFactory = new DrawableFactory();
                drawableFactory.title = "《" + appLabel + "》开服提醒";
                drawableFactory.content = appLabel + "首服开服时间：" + formatDateWithPattern;
                new AnnouncementDialog2(activityContext).setInfo(drawableFactory).show();
            }
            // The account picker opens on every non-null login and carries the same listener.
            new LoginDialog(getContext(), this.loginListener).showDialog();
            // A non-blank realName opens the real-name web page with realName appended to the URL
            // and signed parameters posted.
            if (!SdkHelper.isBlank(account.realName)) {
                WebViewDialog2 webViewDialog2 = new WebViewDialog2(GameSDK.defaultSDK().getActivityContext());
                webViewDialog2.setTitle("实名认证");
                webViewDialog2.setUrl(ServerConfig.getInstance().getRealNameUrl() + account.realName);
                webViewDialog2.setPostData(SdkHelper.buildSignedParams());
                webViewDialog2.show();
            }
            SdkRequests.getUserInfo(null);
        }
    }

    /**
     * Does nothing unless the dialog is showing. The view stack is released before dismissal, and
     * dialog is nulled so the next showDialog() builds a new one.
     */
    public final void dismissDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            if (this.viewManager != null) {
                this.viewManager.release();
            }
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    public final void showLoginPanel() {
        this.viewManager.push((LoginView) createView(LoginView.class.getName()));
    }

    public final void showRegisterPanel() {
        this.viewManager.push((QuickRegisterView) createView(QuickRegisterView.class.getName()));
    }

    public final void showUsernameRegisterPanel() {
        RegisterView registerView = (RegisterView) createView(RegisterView.class.getName());
        registerView.enableUserRegister();
        this.viewManager.push(registerView);
    }

    public final void showOneKeyRegisterPanel() {
        RegisterView registerView = (RegisterView) createView(RegisterView.class.getName());
        registerView.enableOneKeyRegister();
        this.viewManager.push(registerView);
    }

    public final void showBindPhonePanel() {
        // Unlike the cached screens, a new BindPhoneView is built on each call.
        this.viewManager.push(new BindPhoneView(this, getContext()));
    }

    public final void showRetrievePanel() {
        this.viewManager.push(createView(PasswordResetView.class.getName()));
    }

    public final void shakeContainer() {
        SdkHelper.shake(this.container);
    }

    /**
     * Pops to the previous screen when there is one. At the root it reports cancel to the
     * listener, releases the stack and dismisses the dialog.
     */
    public final void cancelLogin() {
        if (this.viewManager != null && this.viewManager.hasPrevious()) {
            this.viewManager.pop(null, null);
        } else {
            if (this.loginListener != null) {
                this.loginListener.loginCancel();
            }
            if (this.viewManager != null) {
                this.viewManager.release();
            }
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    public final void refreshAccountPanel() {
        // Pushes the cached AccountLoginView, so the same instance is shown again.
        showAccountPanel();
    }

    @Override
    protected final void onAttachedToWindow() {
        LightBroadcastManager.getInstance().registerReceiver(this.closeReceiver, new IntentFilter("action.3733sdk.close_login"));
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        // LayoutDetachTask runs 5 ms after detach, on this thread's looper.
        new Handler().postDelayed(new LayoutDetachTask(this), 5);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        View currentView = this.viewManager.currentView();
        // The current screen gets the key first. Only when it returns false does BACK (4) with
        // ACTION_DOWN (0) become cancelLogin(). For example, unhandled BACK down returns true
        // after cancelling, and unhandled BACK up returns false.
        if (currentView == null || !currentView.onKeyDown(keyCode, keyEvent)) {
            if (keyCode == 4 && keyEvent.getAction() == 0) {
                cancelLogin();
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The first focus change is not forwarded. Later gains of focus are passed to the host
        // Activity as onWindowFocusChanged(true).
        if (!this.firstFocus && hasFocus) {
            ((Activity) getContext()).onWindowFocusChanged(true);
        }
        this.firstFocus = false;
        super.onWindowFocusChanged(hasFocus);
    }
}
