package com.c3733.sdk.core.perf.monitor;

import android.content.Context;

import java.io.File;

/**
 * Where the monitor keeps its records: a folder in the app's files.
 */
final class MonitorConfig {
    private static File dir;

    static void init(Context context) {
        if (context != null) {
            dir = new File(context.getFilesDir(), "sdk_monitor");
            dir.mkdirs();
        }
    }

    static File getDir() {
        return dir;
    }
}
