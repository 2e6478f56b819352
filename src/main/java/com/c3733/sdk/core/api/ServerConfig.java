package com.c3733.sdk.core.api;

import android.os.Build;

/**
 * Where the SDK's server is. The base URL comes from the system property "c3733.sdk.server"
 * (a test environment from "c3733.sdk.server.a" / ".c", falling back to the official one).
 */
public final class ServerConfig {
    private static final String KEY = "c3733.sdk.server";
    private static ServerConfig instance;
    private EnvType env;

    public static synchronized ServerConfig getInstance() {
        if (instance == null)
            instance = new ServerConfig();
        return instance;
    }

    /** Ends with "/". */
    public final String getBaseUrl() {
        String url = env == null ? null : System.getProperty(KEY + "." + env.name());
        if (url == null)
            url = System.getProperty(KEY, "");
        return url.endsWith("/") ? url : url + "/";
    }

    /** The base URL without the closing "/". */
    public final String getWebBaseUrl() {
        String url = getBaseUrl();
        return url.substring(0, url.length() - 1);
    }

    public final String getApiUrl() {
        return getBaseUrl() + "sdk/";
    }

    public final String getRealNameUrl() {
        return getBaseUrl() + "float.php/float/sdk/real_name.html?name=";
    }

    public final String getUserAgent() {
        return "gamesdk/" + Build.VERSION.RELEASE;
    }

    public final void setEnv(EnvType env) {
        this.env = env;
    }

    public final boolean isEnvA() {
        return env == EnvType.a;
    }

    public final boolean isEnvC() {
        return env == EnvType.c;
    }

    /** Back to the official environment. */
    public final void reset() {
        env = null;
    }
}
