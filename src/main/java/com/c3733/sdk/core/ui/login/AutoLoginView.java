/*
 * Shows a remembered account while it is logged in automatically, and lets the user log in at once
 * or switch account. There are two entry points. showLoginInfo schedules autoLogin two seconds
 * later through AutoLoginHandler, and autoLogin picks password, third-party or authorized-name
 * login from the stored login type. showCachedAccount instead posts an AccountLoginTask after one
 * second. The callbacks read loginInfo, loginLayout and cancelled directly. cancel() is the shared
 * exit: it stops the loading text, drops the pending message, sets cancelled and returns control
 * to the layout.
 */
package com.c3733.sdk.core.ui.login;

import static android.view.ViewGroup.LayoutParams.FILL_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.account.ImageLoader;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.message.user.UserInfo;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.AvatarView;
import com.c3733.sdk.core.widget.LoadingTextAnimator;
import com.c3733.sdk.core.widget.LoadingTextAnimatorBuilder;

@SuppressLint("ResourceAsColor")
public final class AutoLoginView extends BaseLinearView {
    /**
     * Handles message 1 by calling autoLogin, and also runs the AccountLoginTask posted by
     * showCachedAccount.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new AutoLoginHandler(this);
    private android.widget.ImageView avatarView;
    private TextView nameView, statusView, enterButton, switchButton;
    LoginLayout loginLayout;
    /**
     * Set by showLoginInfo; the password and third-party callbacks write the reply fields into
     * this same object.
     */
    Account loginInfo;
    /**
     * Set when autoLogin starts, so the enter button cannot start a second login once the timed
     * one has begun.
     */
    private boolean loginStarted;
    /**
     * Set by cancel and never cleared in this class; callbacks that check it ignore replies after
     * a cancel.
     */
    boolean cancelled;
    private LoadingTextAnimator loadingAnimator;

    public AutoLoginView(LoginLayout loginLayout, Context context) {
        super(context);
        this.loginLayout = loginLayout;
    }

    private void loginByAccount(String username) {
        SdkRequests.authorizeLogin(username, new UsernameLoginCallback(this, username));
    }

    /**
     * Reached from the handler after the delay or from the enter button. Types 0, 1 and 2 each
     * send a request; any other stored type only sets loginStarted.
     */
    final void autoLogin() {
        loginStarted = true;
        switch (SdkSettings.getLoginType()) {
            case 0: // account and password
                loginByPassword();
                break;
            case 1: // third-party credentials
                loginByToken();
                break;
            case 2: // authorized name
                // For type 2 the stored auth token is sent as the name to authorizeLogin, and
                // UsernameLoginCallback saves that same value again on success.
                loginByAccount(SdkSettings.getAuthToken());
                break;
            default:
                break;
        }
    }

    private void loginByToken() {
        SdkRequests.loginThirdParty(loginInfo.nickname, loginInfo.thirdPartyId, loginInfo.thirdPartyToken,
                loginInfo.thirdPartyExtra, new QuickLoginCallback(this));
    }

    private void loginByPassword() {
        SdkRequests.login(loginInfo.nickname, loginInfo.password, new PasswordLoginCallback(this));
    }

    /**
     * Safe to call more than once. After the first call loadingAnimator is null and later calls do
     * nothing.
     */
    final void dismissLoading() {
        if (loadingAnimator != null) {
            loadingAnimator.stop();
            loadingAnimator = null;
        }
    }

    @Override
    protected void bindListeners() {
        switchButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    @Override
    protected void buildViews(Context context) {
        setBackgroundDrawable(DrawableFactory.roundedDrawable(0xccffffff, scaleTo720(5)));
        setPadding(scaleTo720(90), scaleTo720(76), scaleTo720(90), scaleTo720(66));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        avatarView = new AvatarView(context);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(scaleTo720(120), scaleTo720(120));
        addView(avatarView, params);

        nameView = ViewFactory.createTextView2(context, "", 0xffff6905, scaleTo720(34));
        nameView.setPadding(0, scaleTo720(50), 0, scaleTo720(25));
        nameView.setSingleLine();
        addView(nameView, WRAP_CONTENT, WRAP_CONTENT);

        statusView = ViewFactory.createTextView2(context, "自动登录中", 0xff666666, scaleTo720(32));
        statusView.setPadding(0, 0, 0, scaleTo720(60));
        addView(statusView, WRAP_CONTENT, WRAP_CONTENT);

        enterButton = ViewFactory.createRedButton(context, "立即进入");
        addView(enterButton, FILL_PARENT, scaleTo720(75));

        switchButton = ViewFactory.createButtonWithColors(context, 0xffff6905, 0xffff6905, 0,
                AppInfo.scaleSize(5), "切换账号");
        params = new LinearLayout.LayoutParams(FILL_PARENT, scaleTo720(75));
        params.topMargin = scaleTo720(24);
        addView(switchButton, params);
    }

    @Override
    protected void initData(Context context) {
    }

    public final void showLoginInfo(Account info) {
        this.loginInfo = info;

        // start the automatic login after a short delay unless the user acts first
        Message msg = handler.obtainMessage();
        msg.what = 1;
        // 2000 ms; tapping enter removes this message and logs in at once, and cancel removes it
        // so no login starts.
        handler.sendMessageDelayed(msg, 2000L);

        // A blank avatar URL falls back to the bundled float_icon image.
        if (SdkHelper.isBlank(info.avatarUrl)) {
            avatarView.setImageDrawable(ResourceImages.getDrawable("float_icon"));
        } else {
            ImageLoader.getInstance().load(avatarView, info.avatarUrl);
        }
        // Kept so that dismissLoading, which cancel and detaching from the window both call, can
        // stop it.
        loadingAnimator = new LoadingTextAnimatorBuilder().target(statusView).start();
        nameView.setText(info.nickname);
    }

    public final void showCachedAccount(UserInfo info) {
        if (TextUtils.isEmpty(info.getUserIcon())) {
            avatarView.setImageDrawable(ResourceImages.getDrawable("float_icon"));
        } else {
            ImageLoader.getInstance().load(avatarView, info.getUserIcon());
        }
        loadingAnimator = new LoadingTextAnimatorBuilder().target(statusView).start();
        // Hidden on this path because the button's handler calls autoLogin, which needs the
        // loginInfo that only showLoginInfo sets.
        enterButton.setVisibility(View.GONE);

        // A missing user name becomes an empty string, which is displayed and also passed on as
        // the logged-in account's nickname.
        String username = TextUtils.isEmpty(info.getUserName()) ? "" : info.getUserName();
        nameView.setText(username);
        // Runs after 1000 ms; loginStarted is not set on this path.
        handler.postDelayed(new AccountLoginTask(this, info, username), 1000L);
    }

    /**
     * Order: stop the loading text, drop any pending auto login, mark cancelled, then let the
     * layout leave this view.
     */
    public final void cancel() {
        dismissLoading();
        handler.removeMessages(1);
        cancelled = true;
        loginLayout.cancelLogin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes the down event and cancels, as the switch button does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancel();
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the text animator if the view is removed without a cancel or a successful login.
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        if (v == switchButton) {
            cancel();
        } else if (v == enterButton) {
            // The pending auto login is dropped first so the timer cannot start it again; if the
            // timer already ran autoLogin, the click does nothing more.
            handler.removeMessages(1);
            if (!loginStarted) {
                autoLogin();
            }
        }
    }
}
