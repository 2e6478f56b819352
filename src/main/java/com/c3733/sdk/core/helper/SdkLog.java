package com.c3733.sdk.core.helper;

import android.util.Log;

/**
 * The SDK's log. Nothing is written unless enabled (the log switch) or debugEnabled (debug mode) is
 * set; with enabled each line also goes to the log overlay through UiManager.
 */
public final class SdkLog {
    private static final String TAG = "c3733sdk";

    public static boolean enabled;
    public static boolean debugEnabled;
    public static boolean isTest;

    private static void print(int level, String tag, String msg) {
        if (!enabled && !debugEnabled) return;
        Log.println(level, TAG, tag + ": " + msg);
        if (enabled) UiManager.getInstance().dispatchEvent(level, tag, msg);
    }

    public static void debug(String msg) { print(Log.DEBUG, TAG, msg); }
    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void info(String msg) { print(Log.INFO, TAG, msg); }
    public static void info(String tag, String msg) { print(Log.INFO, tag, msg); }
    public static void warn(String msg) { print(Log.WARN, TAG, msg); }
    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg); }
    public static void error(String msg) { print(Log.ERROR, TAG, msg); }
    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg); }
    public static void error(Throwable t) { print(Log.ERROR, t.getClass().getSimpleName(), Log.getStackTraceString(t)); }
    public static void log(Object msg) { print(Log.DEBUG, TAG, String.valueOf(msg)); }
    public static void log(String tag, String msg) { print(Log.DEBUG, tag, msg); }
    public static void logError(Throwable t) { error(t); }
    public static void logException(Throwable t) { error(t); }
    public static void logUrl(String url) { print(Log.DEBUG, "url", url); }
    public static void trace(String msg) { print(Log.VERBOSE, TAG, msg); }
}
