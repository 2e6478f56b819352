/*
 * Shows the exit dialog when run. The ExitDialog is cached in the shared CoreApi field and only
 * created on first use, while the listener is set again on every run so the latest caller's
 * listener gets the result.
 */
package com.c3733.sdk.core;

import android.app.Activity;

import com.c3733.sdk.core.widget.dialog.ExitDialog;
import com.c3733.sdk.listener.OnExitListener;

final class ExitDialogTask implements Runnable {

    private CoreApi api;
    private Activity activity;
    private OnExitListener listener;

    ExitDialogTask(CoreApi api, Activity activity, OnExitListener listener) {
        this.api = api;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (api.exitDialog == null) {
            api.exitDialog = new ExitDialog(activity);
        }
        api.exitDialog.setOnExitListener(listener);
        api.exitDialog.show();
    }
}
