/*
 * Defers a payment start: when run, it calls startPay on the held CoreApi with the held Activity.
 */
package com.c3733.sdk.core;

import android.app.Activity;

final class ActivityTask implements Runnable {

    private CoreApi api;
    private Activity activity;

    ActivityTask(CoreApi api, Activity context) {
        this.api = api;
        this.activity = context;
    }

    @Override
    public void run() {
        api.startPay(activity);
    }
}
