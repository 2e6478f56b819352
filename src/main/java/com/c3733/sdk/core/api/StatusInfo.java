/*
 * Reads a status entry (code, text, color) from JSON; a null object leaves the defaults.
 */
package com.c3733.sdk.core.api;

import org.json.JSONObject;

public class StatusInfo {
    private int code;        //状态
    private String text;    //文字
    private String color;     //字体颜色

    public StatusInfo(JSONObject data) {
        if (data != null) {
            this.code = data.optInt("code");
            // text comes from the key str.
            this.text = data.optString("str");
            this.color = data.optString("color");
        }
    }
}
