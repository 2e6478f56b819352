/*
 * Stand-in for Alipay's com.alipay.sdk.app.H5PayCallback (its SDK is served only as an Android AAR
 * that can't run here).
 */
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
