package com.c3733.sdk.utils;

import android.content.Context;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.FileUtils;
import com.c3733.sdk.entity.Version;

import org.json.JSONObject;

import java.io.File;

public final class SDKUtil {
    /** The shell's own version. */
    public static final int BASE_VERSION_CODE = 4;
    public static final String BASE_VERSION_NAME = "4.0";

    public static void initSuccess() {
        GameSDK.defaultSDK().onInitResult(true, null);
    }

    public static void initFailure(String msg) {
        GameSDK.defaultSDK().onInitResult(false, msg);
    }

    public static Version getBaseVersion() {
        Version version = new Version();
        version.versionCode = BASE_VERSION_CODE;
        version.versionName = BASE_VERSION_NAME;
        return version;
    }

    /**
     * The version in the "properties" entry of libs/update.jar, or null when there is no such jar.
     */
    public static Version getUpdateLibVersion(Context context) {
        File jar = new File(DexLoader.getLibsDir(context), "update.jar");
        if (!jar.exists()) return null;
        String properties = FileUtils.readZipEntry(jar.getPath(), "properties");
        if (properties == null) return null;
        try {
            Version version = new Version();
            version.parseVersion(new JSONObject(properties));
            return version;
        } catch (Exception e) {
            return null;
        }
    }
}
