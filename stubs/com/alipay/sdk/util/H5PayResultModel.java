/*
 * Stand-in for Alipay's com.alipay.sdk.util.H5PayResultModel (its SDK is served only as an Android
 * AAR that can't run here): the result of an intercepted H5 pay page.
 */
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String resultCode;
    private String returnUrl;

    public H5PayResultModel(String resultCode, String returnUrl) {
        this.resultCode = resultCode;
        this.returnUrl = returnUrl;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
