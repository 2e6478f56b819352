package com.c3733.sdk.core.helper;

public interface ReturnUrlCallback {

    /**
     * 处理returnUrl数据
     * @param url: 支付宝网页支付结果中的returnUrl
     */
    void onReturnUrl(String url);
}
