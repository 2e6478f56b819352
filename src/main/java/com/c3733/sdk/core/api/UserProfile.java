/*
 * Reads a user's profile fields from JSON, turning the text null in avatar and level colors into
 * empty strings, and picks an APK download address from the SDK channel.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.adapter.SdkHelper;

import org.json.JSONObject;

public class UserProfile {
    public String avatar;
    private String userId;
    public String nickname;
    public String expLevelColor;
    public String payLevelColor;
    public String expLevelName;       //经验等级名称
    public String payLevelName;       //充值等级名称
    public int payLevel;
    public boolean official = false;
    public boolean svip = false;

    /**
     * data must not be null: unlike the other parsers here there is no null check, so a null
     * object throws NullPointerException.
     */
    public UserProfile(JSONObject data) {
        this.userId = data.optString("user_id");
        this.nickname = data.optString("nickname");
        this.avatar = data.optString("avatar");
        // optString turns a JSON null into the text null, so that text is replaced here, in any
        // letter case.
        if ("null".equalsIgnoreCase(this.avatar)) {
            this.avatar = "";
        }
        this.expLevelColor = data.optString("exp_level_color");
        if ("null".equalsIgnoreCase(this.expLevelColor))
            this.expLevelColor = "";
        this.payLevelColor = data.optString("pay_level_color");
        if ("null".equalsIgnoreCase(this.payLevelColor))
            this.payLevelColor = "";

        this.expLevelName = data.optString("exp_level_name");
        this.payLevelName = data.optString("pay_level_name");
        this.payLevel = data.optInt("pay_level");
        // Accepts 1 as a number or string, or a JSON true; e.g. 1 or "1" gives true, while 2 falls
        // to optBoolean and gives false.
        if (data.optInt("is_official") == 1) {
            this.official = true;
        } else {
            this.official = data.optBoolean("is_official");
        }
        this.svip = data.optBoolean("is_svip");

    }

    public static String getApkUrl() {
        String url = "https://download.example/apk/gamebox/latest/gamebox_sdk.apk";
        String channel = CoreApi.getSDKParam().channel;
        if (SdkHelper.isBlank(channel) || "default".equalsIgnoreCase(channel)) {
            return url;
        }

        // Only the part after the last underscore is used, e.g. channel abc_123 gives
        // gamebox_cps123.apk; split drops trailing empty parts, so abc_ has one part and gets the
        // generic address.
        String[] mark = channel.split("_");
        if (mark.length < 2) {
            return url;
        } else {
            String c = mark[mark.length - 1];
            return "https://download.example/apk/gamebox/latest/gamebox_cps" + c + ".apk";
        }
    }
}
