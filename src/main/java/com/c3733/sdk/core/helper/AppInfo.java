package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.c3733.sdk.GameSDK;

import org.json.JSONObject;

/**
 * The SDK parameters of the game, read once from the classpath file sdk_params.json, and the
 * screen-size helpers: dp values follow the display density, "scaled" values are given on a 750px
 * design short side.
 */
public final class AppInfo {
    private static final String PARAM_FILE = "/com/c3733/sdk/core/resource/file/sdk_params.json";
    private static AppInfo instance;

    public String appId;
    public String appKey;
    public String clientId;
    public String clientKey;
    public String agentId;
    public String gameId;
    public String sdkVersion;
    public String channel;
    public String sessionId;
    public char[] keyChars;
    public final Device device = new Device();

    public static final class Device {
        public String imei;
    }

    private AppInfo() {
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(ResourceImages.readText(PARAM_FILE));
        } catch (Exception e) {
            SdkLog.error(e);
        }
        appId = json.optString("app_id");
        appKey = json.optString("app_key");
        clientId = json.optString("client_id");
        clientKey = json.optString("client_key");
        agentId = json.optString("agent_id", "default");
        gameId = json.optString("game_id");
        sdkVersion = json.optString("sdk_version");
        channel = json.optString("channel", "default");
        keyChars = json.optString("key_chars", appKey).toCharArray();
        Context context = GameSDK.defaultSDK().getContext();
        if (context != null) {
            device.imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public static AppInfo current() {
        return getInstance();
    }

    /** The parameters as one line, for the log. */
    public String describe() {
        return "appId=" + appId + ", clientId=" + clientId + ", agentId=" + agentId + ", gameId=" + gameId
                + ", channel=" + channel + ", sdkVersion=" + sdkVersion;
    }

    private static DisplayMetrics metrics() {
        return GameSDK.defaultSDK().getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The whole display, system bars included. */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static float dipFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static int dpToPx(float dp) {
        return (int) dipFloat(dp);
    }

    public static int dip(float dp) { return dpToPx(dp); }
    public static int dip2px(float dp) { return dpToPx(dp); }
    public static int dp2px(float dp) { return dpToPx(dp); }

    /** A size given on a 750px short side, scaled to this screen's short side (never below 1). */
    public static int getPixel(float px) {
        DisplayMetrics dm = metrics();
        int minSide = Math.min(dm.widthPixels, dm.heightPixels);
        return px <= 0 ? 0 : Math.max(1, (int) (minSide * px / 750F));
    }

    public static int scale(float px) { return getPixel(px); }
    public static int toPixel(float px) { return getPixel(px); }
    public static int scaledPx(float px) { return getPixel(px); }
    public static int scaleSize(float px) { return getPixel(px); }
    public static int scalePixel(float px) { return getPixel(px); }
    public static int scaleValue(float px) { return getPixel(px); }

    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
