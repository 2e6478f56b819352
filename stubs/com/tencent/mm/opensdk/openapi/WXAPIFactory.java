/*
 * Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.openapi.WXAPIFactory (the SDK is an Android AAR
 * that needs the WeChat app on a device). Found by the pay route's DexLoader through its parent class
 * loader when wechat_pay.jar holds no SDK.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NoWechatApi();
    }

    /**
     * No WeChat app here: nothing is registered or sent, so no order is ever paid through it.
     */
    private static final class NoWechatApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
