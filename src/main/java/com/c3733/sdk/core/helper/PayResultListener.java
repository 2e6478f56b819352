package com.c3733.sdk.core.helper;

import com.alipay.sdk.app.H5PayCallback;

/**
 * Receives the result of an Alipay H5 pay page taken over by UrlInterceptor.
 */
public interface PayResultListener extends H5PayCallback {
}
