/*
 * Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.openapi.IWXAPI (the SDK is an Android AAR that
 * needs the WeChat app on a device).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
