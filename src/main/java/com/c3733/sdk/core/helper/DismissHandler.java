/*
 * Handles delayed loading-dialog messages. A null context falls back to the SDK's default
 * activity, an Activity that is not finishing gets the waiting dialog, and any other context is
 * ignored.
 */
package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DismissHandler extends Handler {

    DismissHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        Context context = (Context) message.obj;

        if (context == null) {
            DialogHelper.showDefault();
            return;
        }

        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            DialogHelper.showWaiting(context);
        }
    }
}
