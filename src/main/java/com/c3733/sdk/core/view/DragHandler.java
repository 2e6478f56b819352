package com.c3733.sdk.core.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 scrolls the log list to its newest row.
 */
final class DragHandler extends Handler {

    private LogOverlayView owner;

    DragHandler(LogOverlayView owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.logList.setSelection(owner.logItems.size() - 1);
        }
    }
}
