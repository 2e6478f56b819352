package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;

/**
 * Hands Alipay H5 pay pages over to the Alipay SDK; other urls are left to the WebView.
 */
public final class UrlInterceptor {

    private PayTask payTask;

    public UrlInterceptor(Context context) {
        payTask = new PayTask((Activity) context);
    }

    public final boolean intercept(String url, boolean showLoading, PayResultListener listener) {
        return payTask.payInterceptorWithUrl(url, showLoading, listener);
    }
}
