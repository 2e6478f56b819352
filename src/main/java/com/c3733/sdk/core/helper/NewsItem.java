/*
 * Holds one news entry parsed from a JSON object, with helpers that test its class id and activity
 * end time. It also has a static root check that looks for an su file in common binary
 * directories. The opt* lookups turn missing keys into defaults instead of throwing.
 */
package com.c3733.sdk.core.helper;

import java.io.File;

import org.json.JSONObject;

public class NewsItem {

    public int newsId;
    public String title;
    public String titleUrl;
    public long newsTime;
    public String className;
    public String tagColor;

    private int classId;
    private int onClick;
    private String titlePic;
    private String titleGame;
    private String smallText;

    private String writer;
    private String source;

    private String newsText;

    private String shareTitle;
    private String shareUrl;

    private long activityStart;
    private long activityEnd;

    public NewsItem() {
        super();
    }

    /**
     * A null json leaves every field at its Java default. Missing keys become 0 for numbers and ""
     * for strings. JSON key names differ from field names; for example, "befrom" fills source.
     */
    public NewsItem(JSONObject json) {
        super();

        if (json == null) return;

        this.newsId = json.optInt("id");
        this.classId = json.optInt("classid");
        this.onClick = json.optInt("onclick");
        this.titleUrl = json.optString("titleurl");
        this.title = json.optString("title");
        this.newsTime = json.optLong("newstime");
        this.titlePic = json.optString("titlepic");
        this.titleGame = json.optString("titlegame");
        this.smallText = json.optString("smalltext");
        this.className = json.optString("class_name");
        this.writer = json.optString("writer");
        this.source = json.optString("befrom");
        this.newsText = json.optString("newstext");
        this.shareTitle = json.optString("share_title");
        this.shareUrl = json.optString("share_url");
        this.tagColor = json.optString("tag_color");
        this.activityStart = json.optLong("activity_starttime");
        this.activityEnd = json.optLong("activity_endtime");
    }

    /**
     * 判断手机是否root过
     * @return
     */
    public static boolean isRooted() {

        // The device counts as rooted when a file named su exists in any listed directory. For
        // example, /system/xbin/su present returns true at the first hit. Only file presence is
        // checked.
        String[] paths = {
                "/data/local/", "/data/local/bin/", "/data/local/xbin/",
                "/sbin/", "/system/bin/", "/system/bin/failsafe/",
                "/system/sbin/", "/system/sd/xbin/", "/system/xbin/",
                "/usr/bin/", "/vendor/bin/"
        };

        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是特殊公告分类
     * @return
     */
    public boolean isSpecialType() {
        // True only when the "classid" value parsed into classId is 22.
        return this.classId == 22;
    }

    /**
     * 判断活动是否在继续
     * @return
     */
    public boolean isActivityOngoing() {
        // activityEnd is compared against the current time in seconds, so activity_endtime is read
        // as Unix seconds. A missing end time (0) gives false, and the start time is not checked.
        return this.activityEnd > System.currentTimeMillis() / 1000;
    }
}
