/*
 * Bridges an Alipay H5 pay result to a ReturnUrlCallback. It reads the return URL from the result
 * and, when a callback is present, posts a ReturnUrlPoster to the main looper so onReturnUrl runs
 * on the UI thread.
 */
package com.c3733.sdk.core.helper;

import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

final class PayResultForwarder implements PayResultListener {

    final ReturnUrlCallback callback;

    PayResultForwarder(ReturnUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPayResult(H5PayResultModel result) {
        // 获取支付宝网页支付结果中的returnUrl
        String returnUrl = result.getReturnUrl();

        // 处理调用结果
        if (this.callback == null) return;

        new Handler(Looper.getMainLooper()).post(new ReturnUrlPoster(this, returnUrl));
    }
}
