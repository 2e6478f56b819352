/*
 * Loads the WeChat SDK from a bundled jar at runtime and drives it by reflection. register copies
 * the jar into the libs directory if it is missing and adds it to DexLoader under "wechat_pay".
 * Until an api object exists, register also creates the IWXAPI object and registers the app id.
 * sendPayRequest then calls sendReq on that object with the PayReq built by PayRequest. The api
 * object lives in the single shared instance, so the app id from the first successful creation
 * stays in use.
 */
package com.c3733.sdk.core.ui.pay.wxpay;

import android.content.Context;

import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.utils.DexLoader;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 微信支付WX帮助类，单例模式，反射调用
 */
public final class WechatPayHelper {

	private static WechatPayHelper instance;
	
    private Object api;

    private WechatPayHelper() {}

    public static WechatPayHelper getInstance() {
    	if (instance == null)
    		instance = new WechatPayHelper();
        return instance;
    }

    private static String getJarPath(Context context) {
        return DexLoader.getLibsDir(context) + File.separator + "wechat_pay.jar";
    }
    
    public final void register(Context context, String appId) {
        String jarPath = getJarPath(context);
        // The jar is copied only when the file is missing; an existing file is kept as it is.
        if (!new File(jarPath).exists()) {
        	ResourceImages.copyResource("/com/c3733/sdk/core/resource/jars/wechat_pay.jar", jarPath);
        }
        if (api == null) {
            try {
            	// If loading with the context fails, a second attempt runs without a context, and
            	// an exception from that attempt is not caught here.
            	DexLoader.getInstance().addLoader(context, "wechat_pay", getJarPath(context));
            } catch (Exception e) {
                e.printStackTrace();
                DexLoader.getInstance().addLoader("wechat_pay", getJarPath(context));
            }
            try {
                Class<?> wxapiClass = DexLoader.getInstance().loadClass("wechat_pay", "com.tencent.mm.opensdk.openapi.WXAPIFactory");
                Method createMethod = wxapiClass.getMethod("createWXAPI", Context.class, String.class);
                // createWXAPI is static, hence the null target. If creation throws, api stays null
                // and the next register tries again.
                api = createMethod.invoke(null, context, appId);
                Class<?> iwxClass = DexLoader.getInstance().loadClass("wechat_pay", "com.tencent.mm.opensdk.openapi.IWXAPI");
                iwxClass.getMethod("registerApp", String.class).invoke(api, appId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void sendPayRequest(PayRequest payRequest) {
        if (api != null) {
            try {
                Class<?> iwxClass = DexLoader.getInstance().loadClass("wechat_pay", "com.tencent.mm.opensdk.openapi.IWXAPI");
                Class<?> baseReqClass = DexLoader.getInstance().loadClass("wechat_pay", "com.tencent.mm.opensdk.modelbase.BaseReq");
                // sendReq is looked up with BaseReq as its parameter type, and the PayReq from
                // toPayReq is passed as that type.
                Method reqMethod = iwxClass.getMethod("sendReq", baseReqClass);
                reqMethod.invoke(api, payRequest.toPayReq());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Without a successful register before this call, the request is only logged as a
            // warning.
            SdkLog.warn("sendReq", "api is null");
        }
    }

}
