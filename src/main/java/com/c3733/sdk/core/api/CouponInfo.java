/*
 * Reads one coupon entry from a JSON object into fields; a null object leaves every field at its
 * Java default.
 */
package com.c3733.sdk.core.api;

import org.json.JSONObject;

public class CouponInfo {
    private int id;
    public String money;
    public String reachMoney;
    public String title;
    private String remark;
    public int type;
    public int period;
    private int maxTake;
    private int gameId;
    public boolean takeStatus;
    public String unit;
    private int remain; //剩余
    public long expireTime; //过期时间
    private int recordTotal;
    private String titlePic;
    private long createTime;

    public CouponInfo(JSONObject item) {
        if (item != null) {
            this.id = item.optInt("id");
            // Money amounts stay as strings, so the server's number formatting is kept.
            this.money = item.optString("money");
            this.reachMoney = item.optString("reach_money");
            this.title = item.optString("title");
            this.remark = item.optString("remark");

            this.type = item.optInt("type");
            this.period = item.optInt("period");
            this.maxTake = item.optInt("max_take");
            this.gameId = item.optInt("game_id");
            // optBoolean is true only for a JSON true or the string "true"; a numeric 1 reads as
            // false, unlike is_official in UserProfile.
            this.takeStatus = item.optBoolean("take_status");
            this.remain = item.optInt("remain");

            this.title = item.optString("title");
            this.remark = item.optString("remark");
            this.createTime = item.optLong("create_time");

            // Read with optLong, so a missing or non-numeric value gives 0.
            this.expireTime = item.optLong("expire_time");
            // This key is camelCase while the others are snake_case.
            this.recordTotal = item.optInt("recordTotal");
            this.titlePic = item.optString("titlepic");
            this.unit = item.optString("unit");
        }
    }


}
