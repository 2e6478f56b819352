package com.c3733.sdk.core.perf.monitor;

import android.content.Intent;
import android.util.Log;

import com.c3733.sdk.utils.LightBroadcastManager;

/**
 * The uncaught-exception handler: stores the crash as a SystemInfo record, says "sdk.action.crash",
 * shows a hint, then hands the crash to the handler it replaced.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;

    final void register() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CrashHandler) return;
        previous = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            StatsManager.getInstance().addRecord(new SystemInfo(Log.getStackTraceString(e)));
            LightBroadcastManager.getInstance().sendBroadcast(new Intent("sdk.action.crash"));
            new ExceptionLooperThread(this).start();
            Thread.sleep(2000);
        } catch (Throwable ignored) {
        }
        if (previous != null) previous.uncaughtException(thread, e);
    }
}
