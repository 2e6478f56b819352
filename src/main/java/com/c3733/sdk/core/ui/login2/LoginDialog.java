/*
 * Dialog-hosted view that shows an account picker after a successful login. It picks a landscape
 * or portrait panel from the screen shape and reports the chosen account to the game's
 * OnLoginListener. Both panels are given this view; the public methods handle the outcomes. Each
 * success path fills a LoginCallback, dismisses the dialog and calls CoreApi.onEnterGame(). While
 * attached it listens for the close-login broadcast, which cancelLogin() itself sends, and
 * configuration changes and detach post short delayed tasks.
 */
package com.c3733.sdk.core.ui.login2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.UserConfig;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.ui.login.AccountSwitchView;
import com.c3733.sdk.core.ui.login.AccountSwitchView2;
import com.c3733.sdk.core.view.BaseRelativeView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.dialog.DialogHelper;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.utils.LightBroadcastManager;

public final class LoginDialog extends BaseRelativeView {
    private DialogHelper dialog;
    private OnLoginListener loginListener;
    private AccountSwitchView2 portraitPanel;
    private AccountSwitchView landscapePanel;
    /**
     * Registered for action.3733sdk.close_login in onAttachedToWindow().
     */
    BroadcastReceiver closeReceiver = new DialogCloseReceiver(this);

    public LoginDialog(Context context, OnLoginListener onLoginListener) {
        super(context);
        this.loginListener = onLoginListener;
    }

    /**
     * Width greater than height picks AccountSwitchView; a square or taller screen picks
     * AccountSwitchView2. Each panel is built lazily and cached, so rotating back reuses the
     * earlier instance with its state.
     */
    final View selectPanel() {
        BaseRelativeView baseRelativeView;
        if (AppInfo.getScreenWidth((Activity) GameSDK.defaultSDK().getActivityContext()) > AppInfo.getScreenHeight((Activity) GameSDK.defaultSDK().getActivityContext())) {
            if (this.landscapePanel == null) {
                this.landscapePanel = new AccountSwitchView(getContext(), this);
            }
            baseRelativeView = this.landscapePanel;
        } else {
            if (this.portraitPanel == null) {
                this.portraitPanel = new AccountSwitchView2(getContext(), this);
            }
            baseRelativeView = this.portraitPanel;
        }
        return baseRelativeView;
    }

    @Override
    protected final void bindListeners() {
    }

    @Override
    protected final void buildViews(Context context) {
        // -1 is MATCH_PARENT for both width and height.
        addView(selectPanel(), -1, -1);
    }

    public final void handleLoginResult(ViewFactory account) {
        Account userInfo = CoreApi.getUserInfo();
        // A missing current user or a null account counts as a cancelled login. The listener is
        // told, a toast shows, the dialog closes, and the game is not entered.
        if (userInfo == null || account == null) {
            if (this.loginListener != null) {
                this.loginListener.loginCancel();
            }
            SdkHelper.showToast("登录失效，请重新登录");
            dismissDialog();
            return;
        }
        userInfo.numericId = account.id;
        userInfo.binding = account;
        if (this.loginListener != null) {
            LoginCallback loginCallback = new LoginCallback();
            // mem_id is the sub-account id when one is set, otherwise the account's xhId. The
            // token always comes from the current user.
            if (TextUtils.isEmpty(UserConfig.getInstance().subAccountId)) {
                loginCallback.mem_id = account.xhId;
            } else {
                loginCallback.mem_id = UserConfig.getInstance().subAccountId;
                SdkHelper.showHint("当前登录的小号id:" + UserConfig.getInstance().subAccountId);
            }
            loginCallback.user_token = userInfo.token;
            this.loginListener.loginSuccess(loginCallback);
        }
        // Dismissal and onEnterGame run even when there is no listener.
        dismissDialog();
        CoreApi.onEnterGame();
    }

    public final void retryLogin() {
        // The session is cleared and auto-login turned off before a fresh login starts with the
        // same listener; this dialog closes afterwards.
        UserSession.clear();
        SdkSettings.setAutoLogin(false);
        CoreApi.getCoreApi().login((Activity) GameSDK.defaultSDK().getActivityContext(), this.loginListener);
        dismissDialog();
    }

    @Override
    protected final void initData(Context context) {
    }

    public final void cancelLogin() {
        // Every receiver registered for the close-login action gets it, including this view's and
        // LoginLayout's. The session and the core login state are cleared afterwards.
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk.close_login"));
        UserSession.clear();
        CoreApi.loginSuccess(null);
        if (this.loginListener != null) {
            this.loginListener.loginCancel();
        }
    }

    public final void onEnterGameSuccess() {
        Account userInfo = CoreApi.getUserInfo();
        if (this.loginListener != null) {
            LoginCallback loginCallback = new LoginCallback();
            // Same flow as handleLoginResult, but the fallback id is the stored user's accountId
            // and no selected account is involved.
            if (TextUtils.isEmpty(UserConfig.getInstance().subAccountId)) {
                loginCallback.mem_id = userInfo.accountId;
            } else {
                loginCallback.mem_id = UserConfig.getInstance().subAccountId;
                SdkHelper.showHint("当前登录的id:" + UserConfig.getInstance().subAccountId);
            }
            loginCallback.user_token = userInfo.token;
            this.loginListener.loginSuccess(loginCallback);
        }
        dismissDialog();
        CoreApi.onEnterGame();
    }

    public final void showDialog() {
        if (this.dialog == null) {
            // Created on the first show and reused for later shows.
            this.dialog = new DialogHelper(getContext(), false);
        }
        this.dialog.show(this);
    }

    public final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public final boolean isDialogShowing() {
        // False when the dialog was never created.
        return this.dialog != null ? this.dialog.isShowing() : false;
    }

    @Override
    protected final void onAttachedToWindow() {
        LightBroadcastManager.getInstance().registerReceiver(this.closeReceiver, new IntentFilter("action.3733sdk.close_login"));
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    protected final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // ConfigChangeTask runs 5 ms later on this thread's looper instead of inside the
        // configuration callback.
        new Handler().postDelayed(new ConfigChangeTask(this), 5);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // DialogDetachTask is posted before super.onDetachedFromWindow() and runs 5 ms later.
        new Handler().postDelayed(new DialogDetachTask(this), 5);
        super.onDetachedFromWindow();
    }
}
