/*
 * Turns the server's pay_params JSON into a PayRequest and sends it through the shared
 * WechatPayHelper, registering the app id first.
 */
package com.c3733.sdk.core.ui.pay.wxpay;

import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.ui.pay.PaymentActivity;
import com.c3733.sdk.params.PayParams;

import org.json.JSONObject;

/**
 * 微信支付
 */
public final class WechatPayAction extends BasePayAction {

    private WechatPayHelper wxHelper;
    private String payJson;

    public WechatPayAction(PaymentActivity activity, PayParams pay) {
        super(activity, pay);
        this.payJson = pay.pay_params;
        // 微信支付设置
        wxHelper = WechatPayHelper.getInstance();
    }

    @Override
    public final void pay() {
        try {
            JSONObject json = new JSONObject(payJson);
            PayRequest request = new PayRequest();
            // optString turns missing keys into empty strings; extData is read from the key
            // "attch".
            request.appId = json.optString("appid");
            request.partnerId = json.optString("partnerid");
            request.prepayId = json.optString("prepayid");
            request.nonceStr = json.optString("noncestr");
            request.timeStamp = json.optString("timestamp");
            request.packageValue = json.optString("package");
            request.sign = json.optString("sign");
            request.extData = json.optString("attch");
            // register must run first, because sendPayRequest only sends once the helper holds an
            // api object. Any error, including malformed JSON, is only logged, and nothing is
            // sent.
            wxHelper.register(getContext(), request.appId);
            wxHelper.sendPayRequest(request);
        } catch (Exception e) {
            SdkLog.logException(e);
        }
    }

}
