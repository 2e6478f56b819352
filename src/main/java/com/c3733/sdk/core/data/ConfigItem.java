package com.c3733.sdk.core.data;

import org.json.JSONObject;

/** One row of the VIP table: the level and the amount that reaches it. */
public class ConfigItem {
    public String level;
    public String amount;

    public ConfigItem(JSONObject json) {
        level = json.optString("level");
        amount = json.optString("amount");
    }
}
