/*
 * Holds per-client values (token, device id, channel, version code, test flag) that are set
 * through setters and written out as a JSON string. It also offers static Android helpers that
 * read the app label, check whether a package is installed, and launch URLs, apps or a group chat
 * card through intents. The static helpers share no state with the instance fields. Failures in
 * them are caught and reported through toasts and logs rather than thrown.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URISyntaxException;

import org.json.JSONObject;

import com.c3733.sdk.core.adapter.SdkHelper;

public class ClientInfo {

    private String token;
    private String uuid;
    private String channel;
    private int versionCode;
    private boolean testMode;

    /**
     * Builds a fresh JSONObject on each call. org.json's put with a null value drops the key, so
     * an unset token, uuid or channel is left out of the output, while versionCode and isTest are
     * written with their defaults of 0 and false. If a put throws, the error is logged and the
     * keys added so far are still returned.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            json.put("uuid", uuid);
            json.put("versionCode", versionCode);
            json.put("channel", channel);
            json.put("isTest", this.testMode);
        } catch (Exception e) {
            SdkLog.error(e);
        }
        return json.toString();
    }

    /**
     * 设置应用版本号
     * @param code
     */
    public void setVersionCode(int code) {
        this.versionCode = code;
    }

    /**
     * 设置Sdk全局token
     * @param token
     */
    public void setToken(String token) { this.token = token; }

    /**
     * 设置测试模式
     * @param isTestMode
     */
    public void setTestMode(boolean isTestMode) {
        this.testMode = isTestMode;
    }

    /**
     * 设置手机唯一设备编码
     * @param uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * 设置渠道号
     * @param channel
     */
    public void setChannel(String channel) { this.channel = channel; }


    /**
     * 获取App名称
     * @param context
     * @return
     */
    public static String getAppLabel(Context context) {

        String name = "";
        try {
            PackageManager pm = context.getPackageManager();
            name = (String) pm.getApplicationInfo(context.getPackageName(), 0).loadLabel(pm);
            // With no label in the manifest, loadLabel gives back the package name. In that case
            // the code falls back to an "app_name" string resource, and if that resource id is 0
            // (not found), to a fixed placeholder name.
            if (name.equals(context.getPackageName())) {
                int id = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
                if (id != 0) {
                    name = context.getString(id);
                } else {
                    name = "示例游戏";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 判断应用是否已安装
     * @param context
     * @param pkgName
     * @return
     */
    public static boolean isAppInstalled(Context context, String pkgName) {

        // Presence is judged only by whether getApplicationInfo succeeds. Any exception, not just
        // NameNotFoundException, yields false.
        try {
            context.getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 通用打开url
     * @param context
     * @param url
     * @param pkgName
     */
    public static void openUrl(Context context, String url, String pkgName) {
        try {
            SdkLog.debug("open url", url);
            // The URL is parsed into an Intent and restricted to activities in the BROWSABLE
            // category. Any explicit component or selector carried in the URL is cleared, so
            // resolution goes through normal intent matching. NEW_TASK lets the call work from a
            // non-Activity context.
            Intent intent = Intent.parseUri(url, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A blank package name leaves the intent open to any matching app; otherwise only that
            // package can handle it.
            if (!SdkHelper.isBlank(pkgName)) intent.setPackage(pkgName);
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            SdkHelper.showToast("uri解析失败");
            SdkLog.error(e);
        } catch (Exception e) {
            SdkHelper.showToast("未找到相关应用");
            SdkLog.error(e);
        }
    }

    /**
     * 打开app
     * @param context
     * @param pkgName
     */
    public static void openApp(Context context, String pkgName) {

        if (SdkHelper.isBlank(pkgName)) {
            SdkHelper.showToast("包名不能为空");
            return;
        }

        try {
            SdkLog.debug("open app", pkgName);
            // getLaunchIntentForPackage gives null for a package that is not installed or has no
            // launcher entry. The addFlags call then throws, and the catch below shows the
            // not-found toast.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(pkgName);
            context.startActivity(intent);
        } catch (Exception e) {
            SdkHelper.showToast("未找到相关应用");
            SdkLog.error(e);
        }
    }

    /**
     * 打开QQ群资料卡
     * @param context
     * @param qqGroupNo
     */
    public static void openQqChat(Context context, String qqGroupNo) {
        // The group number is appended to the URI as given, without encoding. This intent carries
        // no NEW_TASK flag, unlike openUrl and openApp. Any startActivity failure, including no
        // app registered for the scheme, ends in the toast below.
        Uri uri = Uri.parse("mqqwpa://card/show_pslcard?card_type=group&uin=" + qqGroupNo);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            SdkHelper.showToast("未检测到QQ");
        }
    }
}
