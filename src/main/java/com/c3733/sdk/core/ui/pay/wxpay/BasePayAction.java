package com.c3733.sdk.core.ui.pay.wxpay;

import android.content.Context;

import com.c3733.sdk.core.ui.pay.PaymentActivity;
import com.c3733.sdk.params.PayParams;

/**
 * A way to pay the order of the pay centre.
 */
public abstract class BasePayAction {

    private PaymentActivity activity;

    public BasePayAction(PaymentActivity activity, PayParams payParams) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity.getActivity();
    }

    public abstract void pay();

}
