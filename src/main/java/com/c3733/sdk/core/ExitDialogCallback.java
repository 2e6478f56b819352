/*
 * Confirmation callback for an exit prompt that forwards to CoreApi.doExit with the activity and
 * exit listener captured at creation. The dialog-aware variant dismisses the dialog first, so it
 * is closed before the exit logic runs.
 */
package com.c3733.sdk.core;

import android.app.Activity;

import com.c3733.sdk.core.ui.floatview.account.DialogCallback;
import com.c3733.sdk.core.widget.dialog.BaseDialog;
import com.c3733.sdk.listener.OnExitListener;

final class ExitDialogCallback implements DialogCallback {

    private CoreApi api;
    private Activity activity;
    private OnExitListener listener;

    ExitDialogCallback(CoreApi api, Activity activity, OnExitListener listener) {
        this.api = api;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        api.doExit(activity, listener);
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        dialog.dismiss();
        api.doExit(activity, listener);
    }
}
