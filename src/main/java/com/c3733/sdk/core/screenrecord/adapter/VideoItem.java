package com.c3733.sdk.core.screenrecord.adapter;

import org.json.JSONObject;

/**
 * One uploaded video of the list: its id, its address and its creation time in seconds.
 */
public class VideoItem {
    public String id;
    public String videoPath;
    public int createTime;

    public VideoItem(JSONObject info) {
        id = info.optString("id");
        videoPath = info.optString("video_url");
        createTime = info.optInt("create_time");
    }
}
