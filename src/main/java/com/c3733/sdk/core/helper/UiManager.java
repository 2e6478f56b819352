/*
 * Process-wide singleton that shows log entries in a LogOverlayView on the main thread.
 * dispatchEvent adds entries directly when called on the main thread and otherwise posts a
 * DispatchTask. Either path lazily builds the panel from the Activity stored by setContext, which
 * is null until that is called. release switches logging off and drops the panel, and a later
 * dispatch builds a new one.
 */
package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.view.LogOverlayView;

public final class UiManager {

    private static UiManager instance;
    private Context context;

    private Handler mainHandler;
    /**
     * Package-private so DispatchTask can create and use it.
     */
    LogOverlayView panel;

    private UiManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static UiManager getInstance() {
        if (instance == null) {
            instance = new UiManager();
        }
        return instance;
    }

    final void initPanel() {
        this.panel = new LogOverlayView(context);
        this.panel.show();
    }

    public final synchronized void dispatchEvent(int level, String tag, String message) {

        // 主线程中直接调用
        if (Looper.myLooper() == Looper.getMainLooper()) {

            if (panel == null) {
                initPanel();
            }
            panel.addLog(level, tag, message);
            return;
        }

        mainHandler.post(new DispatchTask(this, level, tag, message));
    }

    public final void setContext(Context context) {
        if (context instanceof Activity) {
            this.context = context;
        } else {
            // Non-Activity contexts are rejected, because the overlay is built from this context.
            throw new RuntimeException("context should be an Activity");
        }
    }

    public final void release() {
        SdkSettings.setDebugShowLog(false);
        SdkLog.enabled = false;

        // Nulling the panel makes the next dispatchEvent build and show a fresh one.
        if (panel != null) {
            panel.hide();
            panel = null;
        }
    }
}
