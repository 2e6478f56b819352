package com.c3733.sdk.core.model;

import com.c3733.sdk.core.api.ApiResponse;

import org.json.JSONObject;

/**
 * The underage-check reply: a title asks for the forced dialog, else the rule text is shown.
 */
public class UnderageStatus {
    private String title;
    private String underageRule;
    private boolean verified;

    public UnderageStatus(ApiResponse response) {
        JSONObject data = response.getDataJson();
        if (data != null) {
            title = data.optString("title");
            underageRule = data.optString("underage_rule");
            verified = data.optInt("is_verified") == 1;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getUnderageRule() {
        return underageRule;
    }

    public boolean isVerified() {
        return verified;
    }
}
