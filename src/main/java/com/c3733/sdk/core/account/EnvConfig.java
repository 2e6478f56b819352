package com.c3733.sdk.core.account;

import android.content.Context;

import com.c3733.sdk.core.api.EnvType;
import com.c3733.sdk.core.api.ServerConfig;
import com.c3733.sdk.utils.PreferenceHelper;

/**
 * Keeps the server environment picked on the debug panel across restarts.
 */
public final class EnvConfig {
    private static final EnvConfig instance = new EnvConfig();

    public static EnvConfig getInstance() {
        return instance;
    }

    /** Puts the saved environment back on ServerConfig; none saved is the official one. */
    public void apply(Context context) {
        String env = PreferenceHelper.readString(context, "debug_data", "env", "");
        ServerConfig.getInstance().setEnv(env.isEmpty() ? null : EnvType.valueOf(env));
    }

    /** Saves the environment ServerConfig is set to now. */
    public void save(Context context) {
        ServerConfig config = ServerConfig.getInstance();
        PreferenceHelper.write(context, "debug_data", "env", config.isEnvA() ? "a" : config.isEnvC() ? "c" : "");
    }
}
