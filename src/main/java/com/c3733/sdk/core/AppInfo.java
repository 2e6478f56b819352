/*
 * Lazily created singleton whose version fields are filled by the Version superclass from the JSON
 * text of the /properties resource; when that text is missing or fails to parse, the fields keep
 * their defaults and the error is logged.
 */
package com.c3733.sdk.core;

import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.entity.Version;

import org.json.JSONObject;

/**
 * 从 /properties 读取的版本信息
 */
public final class AppInfo extends Version {

    private static AppInfo instance;

    private AppInfo() {
        String json = ResourceImages.readText("/properties");
        if (json != null) {
            try {
                parseVersion(new JSONObject(json));
            } catch (Exception e) {
                SdkLog.error(e);
            }
        }
    }

    public static AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }
}
