/*
 * Turns one record from a JSON reply into plain fields, nested game and status objects, a list of
 * image strings and a list of DeviceInfo platform entries. Two static helpers build page addresses
 * by appending a fixed path to the base URL from ServerConfig.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.bean.ActivityDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppLinks {
    private int id;
    private int memId;
    private int xhId;
    private int status;
    private int deviceFrom;
    private long payTime;
    private String channel;
    private long createTime;
    private long updateTime;
    private int ssId;
    public int price;
    private String paySum;
    private int gainPtb;
    public String title;
    public String gameArea;
    private int ssStatus;
    private String secret;

    public String desc;
    private String remark;
    public long showTime;
    private long ssUpdateTime;

    private int appId;
    private String nickname;
    private int xhDays;
    public ActivityDetail game;
    private StatusInfo statusInfo;
    public List images;
    public List platforms;

    /**
     * When data is null every field, including game, statusInfo, images and platforms, stays null
     * or zero, so callers have to check the lists before use.
     */
    public AppLinks(JSONObject data) {
        if (data != null) {
            this.id = data.optInt("id");
            this.memId = data.optInt("mem_id");
            this.xhId = data.optInt("xh_id");
            this.status = data.optInt("status");
            this.deviceFrom = data.optInt("device_from");
            this.payTime = data.optLong("pay_time");
            this.channel = data.optString("channel");
            this.createTime = data.optLong("create_time");
            this.updateTime = data.optLong("update_time");
            this.ssId = data.optInt("ss_id");
            this.price = data.optInt("price");
            this.gainPtb = data.optInt("gain_ptb");
            this.paySum = data.optString("pay_sum");
            this.title = data.optString("title");
            this.gameArea = data.optString("game_area");
            this.ssStatus = data.optInt("ss_status");
            this.secret = data.optString("secret");
            this.desc = data.optString("desc");
            this.remark = data.optString("remark");
            this.showTime = data.optLong("show_time");
            this.ssUpdateTime = data.optLong("ss_update_time");
            this.appId = data.optInt("app_id");
            this.nickname = data.optString("nickname");
            this.xhDays = data.optInt("xh_days");
            // game and statusInfo are built whenever data is non-null, even if the key is absent;
            // StatusInfo then keeps its defaults.
            this.game = new ActivityDetail(data.optJSONObject("game"));
            this.statusInfo = new StatusInfo(data.optJSONObject("status_info"));
            this.images = new ArrayList();
            JSONArray imgArr = data.optJSONArray("images");
            // An absent or empty array leaves an empty list, not null. Each element goes in
            // through optString, so a number becomes its text form.
            if (imgArr != null && imgArr.length() > 0) {
                int len = imgArr.length();
                for (int i = 0; i < len; i++) {
                    images.add(imgArr.optString(i));
                }
            }
            this.platforms = new ArrayList();
            JSONArray pArr = data.optJSONArray("platforms");
            if (pArr != null && pArr.length() > 0) {
                int len = pArr.length();
                for (int i = 0; i < len; i++) {
                    // An element that is not a JSON object gives optJSONObject null, which yields
                    // a DeviceInfo with default fields rather than a skipped entry.
                    platforms.add(new DeviceInfo(pArr.optJSONObject(i)));
                }
            }
        }
    }

    /**
     * The base URL is joined with no separator, so it has to end in / for the path to read
     * .../sdk/login.php; LoginChainCallback recognises login requests by the /login.php ending.
     */
    public static String getLoginUrl() {
        return ServerConfig.getInstance().getBaseUrl() + "sdk/login.php";
    }

    public static String getAgreementUrl() {
        return ServerConfig.getInstance().getBaseUrl() + "float.php/float/help/agreement";
    }

}
