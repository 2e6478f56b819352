/*
 * Reads a platform entry (device_from, name, icon) from JSON; a null object leaves all three
 * fields at their defaults.
 */
package com.c3733.sdk.core.api;

import org.json.JSONObject;

public class DeviceInfo {
    private int deviceFrom;
    private String name;       //平台名称
    public String icon;       //icon

    public DeviceInfo(JSONObject data) {
        if (data != null) {
            this.deviceFrom = data.optInt("device_from");
            this.name = data.optString("name");
            this.icon = data.optString("icon");
        }
    }
}
