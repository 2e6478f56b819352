/*
 * Implements the game-facing SDK calls for login, payment, exit, the floating menu and account
 * switching, and keeps the most recently constructed instance in a static field that the static
 * helpers reach through getCoreApi. init starts the backend requests and may open the update
 * SplashView. Until onInitComplete or initFailure sets sdkReady, and while that dialog is open,
 * login calls are queued through loginRequested. onInitComplete replays a queued login, while
 * initFailure only drops it and opens the gate. View work runs directly on the main thread or is
 * posted there as small Runnable tasks, and doPay stores payParams and payListener for the
 * paySuccess, payError and payCancel callbacks to read back.
 */
package com.c3733.sdk.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKInterface;
import com.c3733.sdk.core.account.EnvConfig;
import com.c3733.sdk.core.account.PayPageMonitor;
import com.c3733.sdk.core.account.PlayTimeTracker;
import com.c3733.sdk.core.account.SpeedController;
import com.c3733.sdk.core.perf.monitor.StatsManager;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ActivityInfo;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.data.ActivityHolder;
import com.c3733.sdk.core.model.UserSession;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.NewsItem;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.helper.ShakeDetector;
import com.c3733.sdk.core.helper.UiManager;
import com.c3733.sdk.core.helper.UserDao;
import com.c3733.sdk.core.message.MessageManager;
import com.c3733.sdk.core.ui.floatview.FloatActionListener;
import com.c3733.sdk.core.ui.floatview.FloatManager;
import com.c3733.sdk.core.ui.floatview.FloatMenuView;
import com.c3733.sdk.core.ui.floatview.account.BindPhoneDialog;
import com.c3733.sdk.core.ui.floatview.account.ConfirmDialog;
import com.c3733.sdk.core.ui.login2.LoginLayout;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.core.widget.SplashView;
import com.c3733.sdk.core.widget.dialog.AndroidVersionWarningDialog;
import com.c3733.sdk.core.widget.dialog.AnnouncementDialog;
import com.c3733.sdk.core.widget.dialog.ConfirmDialogView;
import com.c3733.sdk.core.widget.dialog.ExitDialog;
import com.c3733.sdk.core.widget.dialog.HotActivityDialog;
import com.c3733.sdk.entity.Version;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.c3733.sdk.utils.PreferenceHelper;
import com.c3733.sdk.utils.SDKUtil;

import java.lang.reflect.Method;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CoreApi implements SDKInterface {
    /**
     * Keys for extend(); extend returns this for get_core_api and null for every other key, blank
     * or not.
     */
    public static final String EXTENDS_SUBMIT_ROLE_INFO = "submit_role_info";

    public static final String EXTEND_CERTIFICATION = "certification_callback";

    public static final String EXTEND_GET_CORE_API = "get_core_api";

    public static final String EXTEND_SUBMIT_EXCEPTION = "submit_exception";

    /**
     * Every constructor call overwrites this, so the latest CoreApi wins; the static helpers fill
     * it lazily through getCoreApi while it is still null.
     */
    private static CoreApi instance;

    static {
        // Clears the JVM-wide default CookieHandler as soon as the class loads, before any
        // instance exists.
        CookieHandler.setDefault(null);
    }

    /**
     * Activity of the last login call that passed the 500 ms debounce; reused by the static
     * login(), showFloat and ShowLoginTask.
     */
    Activity activity;
    ExitDialog exitDialog;
    /**
     * Guards init so its body runs at most once per instance.
     */
    boolean initStarted;
    PayParams payParams;
    Account userInfo;
    /**
     * Account chosen by switchTo; while it is non-null, login checks that account's status instead
     * of opening the login form. logout sets it back to null.
     */
    ViewFactory switchedAccount;
    /**
     * True while the SplashView opened by init is showing; login queues instead of opening, and
     * UpdateDialogCallback clears it.
     */
    boolean updateDialogShowing = false;
    /**
     * Read by UpdateDialogCallback to decide whether to call SDKUtil.initSuccess once the dialog
     * closes; init resets it to false.
     */
    boolean initSuccessPending = false;

    private boolean hasShowedNotices;

    private boolean hasShowedActivities;

    /**
     * False from init until onInitComplete or initFailure; login opens the form only while it is
     * true.
     */
    boolean sdkReady;
    /**
     * Set when login arrives too early; onInitComplete consumes it by replaying the login,
     * initFailure by dropping it.
     */
    private boolean loginRequested;

    /**
     * elapsedRealtime of the last accepted login and pay call; a call less than 500 ms after it is
     * ignored.
     */
    private long lastLoginClickTime;
    private long lastPayClickTime;
    private OnLoginListener loginListener;
    private OnPaymentListener payListener;
    /**
     * Object registered through extend(certification_callback); onEnterGame calls its
     * certificationCallback(boolean, String) by reflection.
     */
    private Object certificationTarget;

    /**
     * Created lazily by showFloat and destroyed by hideFloatView.
     */
    private FloatActionListener floatView;
    /**
     * Registered in the constructor for sdk.action.crash broadcasts.
     */
    private BroadcastReceiver crashReceiver = new CrashReceiver(this);

    /**
     * Codes for which init skips the SplashView update dialog. Matching uses contains(), so an
     * entry must be a String equal to AppInfo.getInstance().appId.
     */
    private List allowedCodes = new ArrayList();

    public CoreApi(Context ctx) {
        allowedCodes.add("63010");
        allowedCodes.add("63099");
        // Publishing the instance here lets getCoreApi return it without going through
        // GameSDK.extend.
        instance = this;
        userInfo = null;
        Log.i("gamesdk-version", "sdk core version:" + com.c3733.sdk.core.AppInfo.getInstance().versionCode);
        UserDao.migrateLegacyInfo(ctx);
        Version v = SDKUtil.getUpdateLibVersion(ctx);
        Log.i("gamesdk-version", "sdk update version(now):" + (v == null ? "null" : String.valueOf(v.versionCode)));
        Log.i("gamesdk-version", new StringBuilder().append("sdk update version(update to):").append(44).toString());
        // The bundled update.jar is copied into the app's private libs directory when no update
        // library is installed or the installed one reports a versionCode below 44; at 44 or above
        // the file is left as it is.
        if (v == null) {
            ResourceImages.copyResource("/com/c3733/sdk/core/resource/jars/update.jar",
                    ctx.getDir("libs", 0).getAbsolutePath() + "/update.jar");
        } else {
            // Records the installed update version in the debug_data preferences before the
            // comparison.
            PreferenceHelper.write(GameSDK.defaultSDK().getActivityContext(), "debug_data", "update_version(now)", v.versionCode);
            if (v.versionCode < 44) {
                ResourceImages.copyResource("/com/c3733/sdk/core/resource/jars/update.jar",
                        ctx.getDir("libs", 0).getAbsolutePath() + "/update.jar");
            }
        }
        LightBroadcastManager.getInstance().registerReceiver(crashReceiver, new IntentFilter("sdk.action.crash"));
        loginRequested = false;

        EnvConfig.getInstance().apply(ctx);
    }

    final void hideFloatView() {
        SdkLog.debug("call api", "hideFloatView");
        // Shake detection is stopped and the reference dropped even when no float exists, so the
        // next showFloat builds a new FloatManager.
        ShakeDetector.getInstance().stop();
        if (floatView != null) floatView.destroyFloat();
        floatView = null;
    }

    // 横屏且targetSdkVersion不高于23、系统不低于Android 10时，若屏幕尺寸不符则弹出提示
    static void checkLandscapeScreen(Activity activity) {
        if (!SdkSettings.isShowToOpenFullscreen()) return;
        int targetVersion = activity.getApplicationInfo().targetSdkVersion;
        int sdkVersion = Build.VERSION.SDK_INT;
        // VERSION_CODES.M is API 23 and Q is API 29; for example targetSdkVersion 22 on API 30 in
        // landscape is checked, while targetSdkVersion 26 is not.
        if ((targetVersion <= Build.VERSION_CODES.M) && sdkVersion >= Build.VERSION_CODES.Q &&
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            // Warns when the real screen width or height exceeds the width or height reported
            // by getSize.
            if (!(AppInfo.getScreenWidth(activity) <= size.x && AppInfo.getScreenHeight(activity) <= size.y)) {
                new AndroidVersionWarningDialog(activity).show();
            }
        }
    }

    final void doExit(Activity activity, OnExitListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // One ExitDialog is reused per CoreApi with its listener replaced on each call; off
            // the main thread the request is posted to the main looper as an ExitDialogTask.
            if (exitDialog == null) exitDialog = new ExitDialog(activity);
            exitDialog.setOnExitListener(listener);
            exitDialog.show();
        } else {
            new Handler(Looper.getMainLooper()).post(new ExitDialogTask(this, activity, listener));
        }
    }

    final void doPay(Activity activity, PayParams payParams, OnPaymentListener listener) {
        // The caller's PayParams object is changed in place by UserConfig.getScaleOr, so
        // paySuccess later reports the rewritten amount, not the original one.
        payParams.amount = UserConfig.getInstance().getScaleOr(payParams.amount);

        // Listener and params are stored before startPay, which reads payParams; a new pay
        // replaces the listener of any earlier order. Off the main thread the start is posted as
        // an ActivityTask.
        payListener = listener;
        this.payParams = payParams;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startPay(activity);
        } else {
            new Handler(Looper.getMainLooper()).post(new ActivityTask(this, activity));
        }
    }

    final void notifyPayCancel() {
        SdkLog.debug("PayCancel");
        if (payListener != null) payListener.payCancel();
    }

    final void startPay(Activity activity) {
        try {
            // Shows a waiting dialog, then sends the order with PayOrderCallback handling the
            // response; any exception thrown while starting is only logged.
            DialogHelper.showWaiting(activity);
            SdkRequests.pay(payParams, new PayOrderCallback(this, activity));
        } catch (Exception e) {
            SdkLog.error(e);
        }
    }

    public static CoreApi getCoreApi() {
        SdkLog.debug("get core api");
        // When no constructor has run yet, asks GameSDK.extend(get_core_api); the result is cast,
        // so it must be a CoreApi or null.
        if (instance == null) {
            instance = (CoreApi) GameSDK.defaultSDK().extend(EXTEND_GET_CORE_API);
        }
        return instance;
    }

    public static com.c3733.sdk.core.helper.AppInfo getSDKParam() {
        SdkLog.trace("getSDKParam");
        return AppInfo.getInstance();
    }

    public static Account getUserInfo() {
        SdkLog.info("getUserInfo");

        if (instance == null) instance = getCoreApi();
        return instance == null ? null : instance.userInfo;
    }

    public static void hideFloat() {
        if (instance == null) instance = getCoreApi();
        if (instance != null) instance.hideFloatView();
    }

    public static boolean isLogin() {
        // True only after loginSuccess stored a non-null Account and neither login nor logout has
        // cleared it since.
        return getUserInfo() != null;
    }

    public static void loginSuccess(Account userInfo) {
        // Passing null clears the stored account, which makes isLogin false.
        if (userInfo != null) SdkLog.debug("loginSuccess", userInfo.toString());

        if (instance == null) instance = getCoreApi();
        if (instance != null) instance.userInfo = userInfo;
    }

    /**
     * Clearing pendingFlag lets showForceDialog show again. LogoutRunnable runs on the main thread 500 ms
     * later.
     */
    public static void logoutWithAuth() {
        SdkSettings.getInstance().pendingFlag = false;
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("c_f_c"));
        SdkSettings.setAutoLogin(false);
        new Handler(Looper.getMainLooper()).postDelayed(new LogoutRunnable(), 500);
    }

    public static void onEnterGame() {
        // Called once a role enters the game: shows the float, sends the certification result,
        // asks about the underage prompt, and may open the announcement and hot activity dialogs.
        showFloat();
        CoreApi api = getCoreApi();

        SdkLog.debug("noticeCertification");

        // Nothing is sent when no target was registered through extend or no user is logged in.
        if (api.certificationTarget == null || api.userInfo == null) {
            SdkLog.debug("certCallback or userInfo is null");

        } else {
            try {
                // getDeclaredMethod looks only at the target's own class, so the method must be
                // declared there (not inherited) with parameters (boolean, String); any reflection
                // failure is printed and skipped.
                Method method = api.certificationTarget.getClass().getDeclaredMethod("certificationCallback", boolean.class, String.class);

                String name = api.userInfo.certifiedName;
                // realDone is true when certifiedName is not blank; a null one is passed as an empty string.
                boolean realDone = !SdkHelper.isBlank(name);

                SdkLog.debug("certificationCallback", realDone + ":" + name);

                method.invoke(api.certificationTarget, realDone, name == null ? "" : name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The underage check runs whether or not the certification callback was sent.
        SdkRequests.checkUnderagePop(false, 0, new AdultTipHandler());

        // Tracking starts here only when the environment does not match; when it matches,
        // onInitComplete has already started it.
        if (!SdkHelper.isEnvironmentMatch()) {
            PlayTimeTracker.getInstance().start();
        }

        // Builds a key from the first three items, with a trailing comma. For example, ids 5, 7,
        // 9, 11 give "5,7,9,", and 11 is ignored. The dialog opens only when this key differs from
        // SdkSettings.getShowedActivityIds(), and the new key is saved first so the same set is not shown again.
        int count = 0;
        List notices = ActivityHolder.getInstance().getNewsItems();
        String ids;
        if (notices != null && !notices.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Iterator iterator = notices.iterator(); iterator.hasNext(); ) {
                NewsItem item = (NewsItem) iterator.next();
                // count is incremented before the test, so the loop exits on the fourth item after
                // three have been appended.
                if (++count > 3) break;
                sb.append(item.newsId + ",");
            }
            ids = SdkSettings.getShowedActivityIds();
            if (!sb.toString().equals(ids)) {
                SdkSettings.saveShowedActivityIds(sb.toString());

                // The flag is set before the dialog opens and nothing in this class resets it.
                getCoreApi().setHasShowedActivities(true);

                new AnnouncementDialog(GameSDK.defaultSDK().getActivityContext()).setListener(new ActivityShownCallback()).showDialog();
            }
        }

        // Same first-three key scheme as above, for the hot activities with SdkSettings.getShowedNoticeIds() and
        // saveShowedNoticeIds().
        count = 0;
        List activities = ActivityHolder.getInstance().getHotActivities();
        if (activities != null && !activities.isEmpty()) {
            StringBuilder sb2 = new StringBuilder();
            for (Iterator iterator = activities.iterator(); iterator.hasNext(); ) {
                ActivityInfo actInfo = (ActivityInfo) iterator.next();
                if (++count > 3) break;
                sb2.append(actInfo.id + ",");
            }
            ids = SdkSettings.getShowedNoticeIds();
            if (!sb2.toString().equals(ids)) {
                SdkSettings.saveShowedNoticeIds(sb2.toString());

                getCoreApi().setHasShowedNotices(true);

                new HotActivityDialog(GameSDK.defaultSDK().getActivityContext()).setListener(new TouTiaoCallback()).showDialog();
            }
        }
    }

    /**
     * Opens the login again for the last activity and listener (relogin asked by a web page).
     */
    public static void login() {
        if (instance == null) instance = getCoreApi();
        if (instance != null) instance.login(instance.activity, instance.loginListener);
    }

    public static void payCancel() {
        if (instance == null) instance = getCoreApi();
        if (instance != null) instance.notifyPayCancel();
    }

    public static void payError(String msg) {
        if (instance == null) instance = getCoreApi();
        if (instance != null) {
            SdkLog.debug("PayError", msg);
            if (instance.payListener != null) instance.payListener.payError(msg);
        }
    }

    public static void paySuccess(String orderId) {
        if (instance == null) instance = getCoreApi();
        if (instance != null) {
            SdkLog.debug("PaySuccess", orderId);
            if (instance.payListener != null) {
                // amount comes from the stored payParams, i.e. the value after doPay's scaling,
                // and msg carries the order id.
                PaymentInfo info = new PaymentInfo();
                info.amount = instance.payParams.amount;
                info.msg = orderId;
                instance.payListener.paySuccess(info);
            }
        }
    }

    public static void showCancelDialog() {
        ConfirmDialog dialog = new ConfirmDialog(GameSDK.defaultSDK().getActivityContext());
        // LogoutCallback receives whichever of the two buttons is pressed.
        dialog.show("取消认证将无法继续游戏", "您的信息将会被加密并仅用作身份认证，不会被分享给第三方", "去认证", "残忍拒绝", new LogoutCallback());
    }

    public static void showFloat() {
        if (instance == null) instance = getCoreApi();
        if (instance != null) {
            SdkLog.debug("call api", "showFloatView");

            // Shake detection starts on every call, even when the float already exists.
            ShakeDetector.getInstance().with(instance.activity).start();

            // The float is built only once a login call has stored an activity, but it is created
            // on GameSDK's activity context rather than instance.activity.
            if (instance.floatView == null && instance.activity != null) {
                instance.floatView = new FloatManager((Activity) GameSDK.defaultSDK().getActivityContext());
                instance.floatView.createFloat();
            }

            // Shows the existing or newly built float; with no known activity and no float,
            // nothing is shown.
            if (instance.floatView != null) instance.floatView.showFloat();
        }
    }

    public static void showForceDialog(String title, String msg, boolean bMandatory, boolean bCert) {
        // A mandatory dialog sets pendingFlag, which blocks every later call until logoutWithAuth clears it.
        if (SdkSettings.getInstance().pendingFlag) return;
        String btn_right = null;
        // The flag is set before the activity check, so it stays set even when the activity is
        // gone and no dialog appears.
        if (bMandatory) SdkSettings.getInstance().pendingFlag = true;
        Activity activity = (Activity) GameSDK.defaultSDK().getActivityContext();

        if (activity == null || activity.isFinishing()) return;
        ConfirmDialogView dialog = new ConfirmDialogView(activity);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        // For a non-mandatory dialog the confirm button label is passed as null.
        if (bMandatory) btn_right = "退出游戏";
        dialog.setConfirmButton(btn_right, new LogoutConfirmListener(bMandatory, bCert));
        // The cancel button is added only when bCert is false; with bCert true the dialog has just
        // the confirm button.
        if (!bCert) dialog.setCancelButton("去实名认证", new CancelDialogClickListener(bMandatory));
        dialog.show();
    }

    public final void exit(Activity activity, OnExitListener listener) {
        SdkLog.debug("call api", "exit");
        // One-key accounts (isSuAccount) are asked to bind a phone unless requireBind is 2.
        // ExitDialogCallback continues the exit afterwards.
        if (userInfo != null && userInfo.isSuAccount() && SdkSettings.getInstance().requireBind != 2) {
            BindPhoneDialog dialog = new BindPhoneDialog(activity);
            dialog.setMessage("当前为账号为一键注册，绑定手机号保障账户安全");
            dialog.setListener(new ExitDialogCallback(this, activity, listener));
            dialog.show(false);

        } else {
            doExit(activity, listener);
        }
    }

    public final Object extend(String api, Object... args) {
        SdkLog.debug("call api extend", api);
        if (SdkHelper.isBlank(api)) return null;
        if (EXTEND_GET_CORE_API.equals(api)) return this;
        if (EXTEND_CERTIFICATION.equals(api)) {
            // A call without arguments keeps the previous target; a null first argument clears it.
            if (args != null && args.length != 0) certificationTarget = args[0];
        } else if (EXTEND_SUBMIT_EXCEPTION.equals(api)) {
            StatsManager.getInstance().reportRecords();
        }
        return null;
    }

    public final PayParams getParams() {
        return payParams;
    }

    public final OnPaymentListener getPayListener() {
        return payListener;
    }

    public final void init() {
        // Later calls return at once even if the first init failed, because initFailure does not
        // reset initStarted.
        if (initStarted) return;
        initStarted = true;

        sdkReady = false;

        PayPageMonitor.getInstance().register();

        UiManager.getInstance().setContext(GameSDK.defaultSDK().getActivityContext());

        UserConfig userConfig = UserConfig.getInstance();
        // scale is reset to 0 here; doPay's getScaleOr reads this config when rewriting the
        // amount.
        userConfig.subAccountId = null;
        userConfig.scale = 0;

        SdkLog.debug("SDK params", AppInfo.getInstance().describe());
        SdkLog.debug("core init", "execute");
        Log.i("gamesdk-from", new StringBuilder().append("core\u2014from:").append("3").toString());

        // Cleared before SdkRequests.init, whose InitCallback response arrives later.
        initSuccessPending = false;
        MessageManager.getInstance().init();
        SdkRequests.init(new InitCallback(this));
        SpeedController.getInstance().initBackend();

        StatsManager.getInstance().init();
        StatsManager.getInstance().reportRecords();

        // The update dialog shows only when the base library versionCode is at least 4 and appId
        // is not in allowedCodes, e.g. appId 63010 skips it; setting updateDialogShowing first
        // makes login queue until UpdateDialogCallback runs.
        if (SDKUtil.getBaseVersion().versionCode >= 4) {
            if (!allowedCodes.contains(AppInfo.getInstance().appId)) {
                updateDialogShowing = true;
                new SplashView(GameSDK.defaultSDK().getActivityContext()).setListener(new UpdateDialogCallback(this)).show();
            }
        }

        MessageManager.getInstance().setCallback(new CoreCallback(this));
    }

    // 初始化失败，继续开放登录
    public final void initFailure() {
        if (loginRequested) {
            loginRequested = false;

            // Only dismisses the loading shown for the queued login; unlike onInitComplete, it
            // does not replay the login.
            DialogHelper.dismissLoading();
        }
        sdkReady = true;
    }

    public final boolean isHasShowedActivities() {
        return hasShowedActivities;
    }

    public final boolean isHasShowedNotices() {
        return hasShowedNotices;
    }

    public final void login(Activity activity, OnLoginListener listener) {
        // A pending account switch skips the debounce and the readiness checks, and checks the target
        // account's id instead.
        if (switchedAccount != null) {
            ViewFactory target = switchedAccount;
            DialogHelper.showWaiting(activity);
            // The target's id is sent as a string, and LoginResultHandler receives the target, the
            // listener and the activity to finish the switch.
            SdkRequests.checkXiaohaoStatus(String.valueOf(target.id), new LoginResultHandler(this, target, listener, activity));
        } else {
            long now = SystemClock.elapsedRealtime();
            // A call within 500 ms of the last accepted one is dropped silently, without storing
            // the activity or listener.
            if (now - lastLoginClickTime >= 500) {
                lastLoginClickTime = now;
                // Stored before the readiness check so a queued login replays with this activity
                // and the latest listener; earlier queued calls are dropped.
                this.activity = activity;
                loginListener = listener;
                if (sdkReady && !updateDialogShowing) {
                    SdkLog.debug("call api", "login");

                    // The previous account and session are cleared before the form opens, so
                    // isLogin is false while it is shown.
                    userInfo = null;
                    UserSession.clear();

                    LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk.close_login"));

                    // checkLandscapeScreen and LoginLayout need the main thread; ShowLoginTask
                    // repeats the same two steps using api.activity.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        checkLandscapeScreen(this.activity);
                        new LoginLayout(this.activity).setLoginListener(listener).showDialog();
                    } else {
                        new Handler(Looper.getMainLooper()).post(new ShowLoginTask(this, listener));
                    }
                } else {
                    SdkLog.debug("request login");
                    // No dialog is opened here; onInitComplete replays the call once init
                    // completes.
                    loginRequested = true;
                }
            }
        }
    }

    public final void logout() {
        SdkLog.debug("call api", "logout");
        SdkRequests.reportOffline(null);

        // Dropping switchedAccount makes the next login open the normal form.
        switchedAccount = null;
        // Same condition that onEnterGame uses to start tracking.
        if (!SdkHelper.isEnvironmentMatch()) {
            PlayTimeTracker.getInstance().stop();
        }
        hideFloatView();
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.logout"));

        UserSession.clear();
        ChannelHelper.onLogout();

        userInfo = null;
    }

    public final void onInitComplete() {
        SdkLog.debug("core init", "complete");
        sdkReady = true;

        if (loginRequested) {
            loginRequested = false;

            DialogHelper.dismissLoading();
            // Resetting the debounce time keeps the replayed call from being swallowed by the 500
            // ms check.
            lastLoginClickTime = 0;
            login(activity, loginListener);
        }

        // These requests are sent on every completion, whether or not a login was queued.
        SdkRequests.getGameInfo();
        SdkRequests.getToutiao();
        SdkRequests.getNotice(GameSDK.defaultSDK().getActivityContext());

        // Tracking starts here only when the environment matches; otherwise onEnterGame starts it.
        if (SdkHelper.isEnvironmentMatch()) {
            PlayTimeTracker.getInstance().start();
        }
    }

    public final void pay(Activity activity, PayParams params, OnPaymentListener listener) {
        long ts = SystemClock.elapsedRealtime();
        // Repeated pay calls within 500 ms are ignored, even when they would fail the checks
        // below.
        if (ts - lastPayClickTime < 500) return;
        lastPayClickTime = ts;

        if (userInfo == null) {
            SdkHelper.showToast("请先登录");
        } else if (params == null) {
            SdkHelper.showToast("参数错误");
        } else if (params.amount < 0.01) {
            SdkHelper.showToast("支付金额最少不能低于0.01元");
        } else {
            SdkLog.debug("call api pay", params.toString());
            // When requireBind is 1, binding is required before paying. Other values except 2 get the
            // optional prompt, and 2 goes straight to payment.
            if (userInfo.isSuAccount() && SdkSettings.getInstance().requireBind != 2) {
                BindPhoneDialog dialog = new BindPhoneDialog(activity);
                String msg;
                if (SdkSettings.getInstance().requireBind == 1) {
                    msg = "当前为账号为一键注册，必须绑定手机号后才能充值";
                } else {
                    msg = "当前为账号为一键注册，绑定手机号保障账户安全";
                }
                dialog.setMessage(msg);
                // PaymentDialogCallback carries the activity, params and listener so payment can
                // go on after the dialog.
                dialog.setListener(new PaymentDialogCallback(this, activity, params, listener));

                dialog.show(false);
            } else {
                doPay(activity, params, listener);
            }
        }
    }

    public final void setHasShowedActivities(boolean hasShowedActivities) {
        this.hasShowedActivities = hasShowedActivities;
    }

    public final void setHasShowedNotices(boolean hasShowedNotices) {
        this.hasShowedNotices = hasShowedNotices;
    }

    public final void submitRoleInfo(RoleInfo role) {
        if (userInfo == null) {
            SdkHelper.showToast("请先登录");
        }
    }

    public final void switchTo(ViewFactory account) {
        // A null account or one with id 0 is ignored and nothing changes.
        if (account != null && account.id != 0) {
            switchedAccount = account;
            SdkLog.debug("switchTo", "logout");
            FloatMenuView.broadcastClose();
            SdkSettings.setAutoLogin(false);
            // The float menu is closed and auto login turned off before LogoutTask runs on the
            // main thread 500 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new LogoutTask(this), 500);
        }
    }
}
