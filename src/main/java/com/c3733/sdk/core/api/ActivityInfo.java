/*
 * Reads one activity entry (id, title, subtitle, icon, url) out of a JSON object; a null object
 * leaves every field at its Java default.
 */
package com.c3733.sdk.core.api;

import com.c3733.sdk.core.helper.SdkLog;

import org.json.JSONObject;

public class ActivityInfo {
    public int id;
    private String title;       //标题
    private String subtitle;   //副标题
    private String icon;        //图标
    public String url;

    /**
     * Missing keys do not throw: optInt gives 0 and optString gives an empty string.
     */
    public ActivityInfo(JSONObject data) {
        try {
            if (data != null) {
                this.id = data.optInt("id");
                this.title = data.optString("title");
                this.subtitle = data.optString("subtitle");
                this.icon = data.optString("icon");
                this.url = data.optString("url");
            }
        } catch (Exception e) {
            SdkLog.logException(e);
        }
    }
}
