/*
 * Holds the fields of a WeChat payment request and copies them by reflection into the WeChat SDK's
 * PayReq class, loaded from the "wechat_pay" library, so this code builds without that SDK.
 */
package com.c3733.sdk.core.ui.pay.wxpay;

import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.utils.DexLoader;

/**
 * 微信支付请求
 */
public final class PayRequest {

    public String appId;		// app id
    public String partnerId;	// partner id
    public String prepayId;		// prepay id
    public String nonceStr;		// nonce string
    public String timeStamp;	// timestamp
    public String packageValue;	// package value
    public String sign;			// sign
    public String extData;		// extdata

    /**
     * Returns null if the class cannot be loaded or created. If a later field fails, the partly
     * filled object is returned and the error is only logged.
     */
    public final Object toPayReq() {
    	Object req = null;
        try {
            Class<?> payClass = DexLoader.getInstance().loadClass("wechat_pay", "com.tencent.mm.opensdk.modelpay.PayReq");
            req = payClass.newInstance();
            payClass.getField("appId").set(req, appId);
            payClass.getField("partnerId").set(req, partnerId);
            payClass.getField("prepayId").set(req, prepayId);
            payClass.getField("nonceStr").set(req, nonceStr);
            payClass.getField("timeStamp").set(req, timeStamp);
            payClass.getField("packageValue").set(req, packageValue);
            payClass.getField("sign").set(req, sign);
            payClass.getField("extData").set(req, extData);
        } catch (Exception e) {
            SdkLog.logException(e);
        }
        return req;
    }

}
