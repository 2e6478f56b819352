package com.c3733.sdk.core.perf.monitor;

import android.os.Looper;

import com.c3733.sdk.core.adapter.SdkHelper;

/**
 * Runs its own Looper so a hint can be shown from a thread that has none. loop() blocks, so the
 * thread does not end on its own.
 */
final class ExceptionLooperThread extends Thread {
    private CrashHandler handler;

    ExceptionLooperThread(CrashHandler exceptionHandler) {
        this.handler = exceptionHandler;
    }

    @Override
    public final void run() {
        // prepare must run before anything on this thread creates a Handler.
        Looper.prepare();
        SdkHelper.showHint("很抱歉，程序异常");
        Looper.loop();
    }
}
