package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.ServerConfig;
import com.c3733.sdk.core.api.UserProfile;
import com.c3733.sdk.core.ui.webview.WebViewActivity;

import java.util.Map;

/**
 * Where the SDK leaves the game: its own pages (proxies hosted by SDKActivity), web pages, and
 * pages of the game box app, which is offered for download when it is not installed. An instance is
 * one pay record of the order list.
 */
public final class ChannelHelper {
    public static final String BOX_PACKAGE = "com.a3733.gamebox";

    public String amount;
    public String payWay;
    public String orderNo;
    public String payTime;
    public String gameName;

    public static String getChannel() {
        return AppInfo.getInstance().channel;
    }

    /** The cps number: the last "_" part of the channel, "" without one. */
    public static String getCpsChannel() {
        String channel = getChannel();
        int i = channel == null ? -1 : channel.lastIndexOf('_');
        return i < 0 ? "" : channel.substring(i + 1);
    }

    public static String getAgentId() {
        String agentId = AppInfo.getInstance().agentId;
        return SdkHelper.isBlank(agentId) || "default".equals(agentId) ? "0" : agentId;
    }

    /** Tells the game the player logged out, as a broadcast to its own package. */
    public static void onLogout() {
        Context context = GameSDK.defaultSDK().getContext();
        Intent intent = new Intent(context.getPackageName() + ".3733Logout");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void exitApp() {
        Context context = GameSDK.defaultSDK().getActivityContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        Process.killProcess(Process.myPid());
    }

    public static void startActivity(Context context, Class<?> proxy) {
        startActivity(context, proxy, null);
    }

    /** Opens a proxy page inside SDKActivity, the map's entries passed on as String extras. */
    public static void startActivity(Context context, Class<?> proxy, Map<String, String> data) {
        Intent intent = new Intent(context, SDKActivity.class);
        intent.putExtra(SDKActivity.PROXY_TYPE, proxy.getName());
        if (data != null) {
            for (Map.Entry<String, String> e : data.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A web page in the SDK's web view. */
    public static void openPage(Context context, String url) {
        if (SdkHelper.isBlank(url)) {
            SdkHelper.showToast("链接为空");
            return;
        }
        WebViewActivity.start(context, url);
    }

    /** Page number page of the game box, with its argument. */
    public static void openPage(Context context, int page, String arg) {
        openBox(context, "a3733://page?id=" + page + "&arg=" + Uri.encode(arg == null ? "" : arg));
    }

    public static void openChannel(Context context, int page, String arg) {
        openPage(context, page, arg);
    }

    public static void openChannel(Context context, int channelId, int page, Object arg) {
        openBox(context, "a3733://page?id=" + page + "&channel=" + channelId
                + "&arg=" + Uri.encode(arg == null ? "" : String.valueOf(arg)));
    }

    /** The game's page in the box; tab -1 is its default tab, action is broadcast back when done. */
    public static void openGameBox(Context context, String gameId, int tab, String action) {
        openBox(context, "a3733://game?id=" + gameId + "&tab=" + tab
                + "&action=" + Uri.encode(action == null ? "" : action));
    }

    public static void openGame(Context context, String gameId, int tab) {
        openGameBox(context, gameId, tab, null);
    }

    public static void openAccountTrade() {
        openPage(GameSDK.defaultSDK().getActivityContext(), 13, "");
    }

    /** A screen of the box app by class name. */
    public static void openActivity(Context context, String className) {
        if (!ClientInfo.isAppInstalled(context, BOX_PACKAGE)) {
            openUrl(context, UserProfile.getApkUrl(), 0);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(BOX_PACKAGE, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            SdkLog.error(e);
            ClientInfo.openApp(context, BOX_PACKAGE);
        }
    }

    /** Starts the box app, or opens its download link when it is not installed. */
    public static void openBoxApp(Context context, String downloadUrl, int tab, String arg) {
        if (ClientInfo.isAppInstalled(context, BOX_PACKAGE)) {
            ClientInfo.openApp(context, BOX_PACKAGE);
        } else {
            openUrl(context, downloadUrl, tab);
        }
    }

    /** A link in the browser (or the app that handles it). */
    public static void openUrl(Context context, String url, int flags) {
        if (SdkHelper.isBlank(url)) {
            showNoDownloadUrl();
            return;
        }
        ClientInfo.openUrl(context, url, null);
    }

    public static void openOfficialWebsite() {
        openUrl(GameSDK.defaultSDK().getActivityContext(), ServerConfig.getInstance().getBaseUrl(), 0);
    }

    public static void showNoDownloadUrl() {
        SdkHelper.showToast("暂无下载地址");
    }

    private static void openBox(Context context, String uri) {
        if (!ClientInfo.isAppInstalled(context, BOX_PACKAGE)) {
            openUrl(context, UserProfile.getApkUrl(), 0);
            return;
        }
        try {
            Intent intent = Intent.parseUri(uri, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(BOX_PACKAGE);
            context.startActivity(intent);
        } catch (Exception e) {
            SdkLog.error(e);
            ClientInfo.openApp(context, BOX_PACKAGE);
        }
    }
}
