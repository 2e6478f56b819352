/*
 * Exposes native SDK functions to the JavaScript of a WebView page hosted by a BoxJSInterface
 * window. WebView calls these methods on a background thread, so the methods that touch UI (close,
 * the loading dialog, toasts) post a task to the Handler created in the constructor. Lookups and
 * launches run directly on the calling thread. Auth data is assembled from the channel, the
 * logged-in account, the uuid and the app version. URL opening goes through a chain of overloads
 * that ends at ClientInfo.openUrl with the host's context.
 */
package com.c3733.sdk.core.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AppInfo;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.model.Account;

import org.json.JSONObject;

/**
 * 盒子页面使用的 JS 接口
 */
public class BoxJSBradge {

    /**
     * 由 JS 通过 sendOpen 设置
     */
    public boolean isOpen = false;

    /**
     * Host window; supplies the Context used for install checks, app launches, URLs and emails,
     * and performs the actual close.
     */
    BoxJSInterface bridgeInterface;
    /**
     * Bound to the Looper of the thread that constructs this bridge, so the constructor must run
     * on a Looper thread, normally the main thread, and posted tasks run there.
     */
    private Handler handler;

    public BoxJSBradge(BoxJSInterface host) {
        this.bridgeInterface = host;
        this.handler = new Handler();
    }

    /**
     * 是否安装应用
     */
    @JavascriptInterface
    public boolean checkInstall(String pkg) {
        return ClientInfo.isAppInstalled(bridgeInterface.getContext(), pkg);
    }

    /**
     * 关闭窗口
     */
    @JavascriptInterface
    public void close() {
        SdkLog.debug("close window");
        // Posted because this method runs on the WebView's background thread, not on the thread
        // that owns the host window.
        handler.post(new Runnable() {
            @Override
            public void run() {
                bridgeInterface.close();
            }
        });
    }

    @JavascriptInterface
    public void close(boolean closeFloatView) {
        close();
    }

    @JavascriptInterface
    public void dismissLoadingDialog() {
        handler.post(new BoxDismissLoadingTask(this));
    }

    /**
     * 获取认证信息
     */
    @JavascriptInterface
    public String getAuthInfo() {
        JSONObject res = new JSONObject();
        // A failing put is logged and the JSON built so far is still returned; for example, if
        // reading the token throws, only channel and isTest are present.
        try {
            res.put("channel", ChannelHelper.getChannel());
            res.put("isTest", SdkLog.isTest);
            // Reuses getToken, so a logged-out user yields an empty string rather than a missing
            // key.
            res.put("token", getToken());
            res.put("uuid", SdkSettings.getUuid());
            res.put("versionCode", AppInfo.getInstance().versionCode);
        } catch (Exception e) {
            SdkLog.error(e);
        }

        String result = res.toString();
        SdkLog.debug("getAuthInfo");
        return result;
    }

    /**
     * 获取app识别号
     */
    @JavascriptInterface
    public String getFrom() {
        SdkLog.debug("getFrom");
        return "3";
    }

    /**
     * 获取手机型号
     */
    @JavascriptInterface
    public String getModel() {
        SdkLog.debug("getModel");
        return Build.MODEL;
    }

    /**
     * 获取安全令牌
     */
    @JavascriptInterface
    public String getToken() {
        Account account = CoreApi.getUserInfo();
        SdkLog.debug("getToken");
        // An empty string, not null, signals that no account is logged in.
        return account == null ? "" : account.token;
    }

    /**
     * 前往游戏
     */
    @JavascriptInterface
    public void goToGame(String url) {
        Context context = GameSDK.defaultSDK().getContext();
        if (context != null) {
            // The url is only logged; the game launched is the configured gameId.
            SdkLog.debug("goToGame", url);
            ChannelHelper.openGame(context, SdkSettings.getInstance().gameId, 0);
        }
    }

    /**
     * 初始化页面接口
     */
    @JavascriptInterface
    public String init() {
        // The page receives the fixed JSON {"verify":1} as a string.
        JSONObject data = new JSONObject();
        try {
            data.put("verify", 1);
        } catch (Exception e) {
            SdkLog.error(e);
        }

        return data.toString();
    }

    /**
     * 注销方法
     */
    @JavascriptInterface
    public void logout() {
        GameSDK.defaultSDK().logout();
    }

    /**
     * 基于包名打开应用
     */
    @JavascriptInterface
    public void openApp(String packageStr) {
        try {
            PackageManager packageManager = bridgeInterface.getContext().getPackageManager();
            // For an unknown package this returns null, so the next line throws and the catch
            // shows the 'app not found' toast.
            Intent intent = packageManager.getLaunchIntentForPackage(packageStr);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bridgeInterface.getContext().startActivity(intent);
        } catch (Exception e) {
            SdkHelper.showToast("未找到相关应用");
            SdkLog.error(e);
        }
    }

    /**
     * 基于浏览器打开链接
     */
    @JavascriptInterface
    public void openInBrowser(String url) {
        SdkLog.debug("openInBrowser", url);
        // Delegates to openUrl(url), which passes a null title on to ClientInfo.openUrl.
        openUrl(url);
    }

    @JavascriptInterface
    public void openInNewWindow(String url) {
    }

    @JavascriptInterface
    public void openUrl(String url) {
        openUrl(url, null);
    }

    @JavascriptInterface
    public void openUrl(String url, String title) {
        ClientInfo.openUrl(bridgeInterface.getContext(), url, title);
    }

    @JavascriptInterface
    public int sdkVersionCode() {
        return AppInfo.getInstance().versionCode;
    }

    @JavascriptInterface
    public String sdkVersionName() {
        return AppInfo.getInstance().versionName;
    }

    @JavascriptInterface
    public void sendEmail(String url) {
        DeviceUtil.sendEmail(bridgeInterface.getContext(), url, "", "");
    }

    /**
     * 发送第一次打开
     */
    @JavascriptInterface
    public void sendOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }


    @JavascriptInterface
    public void showLoadingDialog() {
        // A null message is passed through unchanged to DialogHelper.showMessage.
        showLoadingDialog(null);
    }

    @JavascriptInterface
    public void showLoadingDialog(String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMessage(bridgeInterface.getContext(), message);
            }
        });
    }

    @JavascriptInterface
    public void showToast(String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SdkHelper.showToast(message);
            }
        });
    }

    @JavascriptInterface
    public void updateSession() {
    }

    /**
     * 承载盒子页面的窗口
     */
    public interface BoxJSInterface {
        /**
         * Called on the bridge's handler thread after the page calls close().
         */
        void close();

        /**
         * Used directly on the JS thread by checkInstall, openApp, openUrl and sendEmail.
         */
        Context getContext();
    }
}
