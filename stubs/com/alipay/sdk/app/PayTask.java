/*
 * Stand-in for Alipay's com.alipay.sdk.app.PayTask (its SDK is served only as an Android AAR that
 * can't run here). There is no Alipay app to hand an H5 pay page to, so no URL is intercepted and the
 * page goes on loading in the WebView, unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
