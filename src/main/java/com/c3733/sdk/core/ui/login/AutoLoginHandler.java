/*
 * Handler, bound to the looper of the thread that creates it, that starts AutoLoginView's
 * automatic login on message 1.
 */
package com.c3733.sdk.core.ui.login;

import android.os.Handler;
import android.os.Message;

final class AutoLoginHandler extends Handler {
    private AutoLoginView view;

    AutoLoginHandler(AutoLoginView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.autoLogin();
        }
    }
}
