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

    /**
     * Keeps the keyboard from opening its full-screen extract editor over the login inputs.
     */
    public static boolean noExtractUi = true;

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            legacyStorage = false;
        }
    }
}
