package com.c3733.sdk.core.data;

import com.c3733.sdk.core.api.ActivityInfo;
import com.c3733.sdk.core.api.ApiResponse;
import com.c3733.sdk.core.game.GameInfo;
import com.c3733.sdk.core.helper.NewsItem;
import com.c3733.sdk.core.model.PaymentStats;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the game-info and hot-activity replies after init hold: announcements, the player group, the VIP
 * table, the game's vouchers and the hot activities.
 */
public class ActivityHolder {
    private static final ActivityHolder instance = new ActivityHolder();

    private List<NewsItem> newsItems = new ArrayList<>();
    private List<ActivityInfo> hotActivities = new ArrayList<>();
    private List<ConfigItem> vipLevels = new ArrayList<>();
    private PaymentStats coupon;
    private String qqGroup;
    private boolean rebate;

    public static ActivityHolder getInstance() {
        return instance;
    }

    /** The game-info reply. */
    public void parseDetail(ApiResponse response) {
        JSONObject data = response.getDataJson();
        if (!response.isSuccess() || data == null) {
            return;
        }
        GameInfo.getInstance().parse(data);
        newsItems = new ArrayList<>();
        JSONArray news = data.optJSONArray("news");
        for (int i = 0; news != null && i < news.length(); i++) {
            newsItems.add(new NewsItem(news.optJSONObject(i)));
        }
        vipLevels = new ArrayList<>();
        JSONArray vip = data.optJSONArray("vip");
        for (int i = 0; vip != null && i < vip.length(); i++) {
            vipLevels.add(new ConfigItem(vip.optJSONObject(i)));
        }
        JSONObject stats = data.optJSONObject("coupon");
        coupon = stats == null ? null : new PaymentStats(stats);
        qqGroup = data.optString("qq_group");
        rebate = data.optInt("rebate") == 1;
    }

    /** The hot-activity reply. */
    public void parseHotActivities(ApiResponse response) {
        JSONObject data = response.getDataJson();
        if (!response.isSuccess() || data == null) {
            return;
        }
        hotActivities = new ArrayList<>();
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            hotActivities.add(new ActivityInfo(list.optJSONObject(i)));
        }
    }

    public List<NewsItem> getNewsItems() {
        return newsItems;
    }

    public List<ActivityInfo> getHotActivities() {
        return hotActivities;
    }

    public List<ConfigItem> getVipLevels() {
        return vipLevels;
    }

    public PaymentStats getCoupon() {
        return coupon;
    }

    public boolean hasCouponAmount() {
        return coupon != null && coupon.totalCount() > 0;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public boolean canRebate() {
        return rebate;
    }
}
