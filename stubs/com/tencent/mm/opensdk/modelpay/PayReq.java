/*
 * Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.modelpay.PayReq (the SDK is an Android AAR
 * that needs the WeChat app on a device).
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
