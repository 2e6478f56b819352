package com.c3733.sdk.entity;

import org.json.JSONObject;

public class Version {
    public int versionCode;
    public String versionName;
    public String describe;

    public void parseVersion(JSONObject json) {
        versionCode = json.optInt("versionCode");
        versionName = json.optString("versionName");
        describe = json.optString("describe");
    }
}
