package com.c3733.sdk.core.bean;

import org.json.JSONObject;

/**
 * The game a trade belongs to; url is its picture.
 */
public class ActivityDetail {
    public String url;

    public ActivityDetail(JSONObject data) {
        if (data != null) {
            this.url = data.optString("url");
        }
    }
}
