/*
 * Confirmation callback for a prompt shown before paying, holding the activity, pay params and
 * listener needed to resume CoreApi.doPay.
 */
package com.c3733.sdk.core;

import android.app.Activity;

import com.c3733.sdk.core.ui.floatview.account.DialogCallback;
import com.c3733.sdk.core.widget.dialog.BaseDialog;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;

final class PaymentDialogCallback implements DialogCallback {

    private CoreApi api;
    private Activity activity;
    private PayParams params;
    private OnPaymentListener listener;

    PaymentDialogCallback(CoreApi api, Activity activity, PayParams params, OnPaymentListener listener) {
        this.api = api;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        api.doPay(activity, params, listener);
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // In the dialog variant, payment goes on only when the server-set requireBind is 3; any
        // other value, including the default 2, cancels through notifyPayCancel.
        if (SdkSettings.getInstance().requireBind == 3) {
            api.doPay(activity, params, listener);
        } else {
            api.notifyPayCancel();
        }
        dialog.dismiss();
    }
}
