package com.c3733.sdk.core.helper;

import android.os.Build;

/**
 * Build CONFIG
 */
public final class BuildFlags {

    /**
     * Legacy Storage
     */
    public static boolean legacyStorage = true;

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            legacyStorage = false;
        }
    }
}
