/*
 * Stand-in for WeChat OpenSDK's com.tencent.mm.opensdk.modelbase.BaseReq (the SDK is an Android AAR
 * that needs the WeChat app on a device).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
