/*
 * Bridges the payment page's JavaScript to PaymentActivity and to the SDK's payment results.
 * WebView calls these methods on a background thread, so methods that touch UI or end the payment
 * post to the Handler created in the constructor. cancelPay, payError and paySuccess report to
 * CoreApi and then close the activity with false. queryOrder and ptbPay show a loading dialog and
 * send a request whose callback (QueryOrderCallback or PtbPayCallback) dismisses it and reports
 * the outcome. paymentActivity.payParams is shared state: queryOrder may overwrite its order_id,
 * and startWechatPay its pay_params, before they are sent.
 */
package com.c3733.sdk.core.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AppInfo;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.ClientInfo;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.ui.pay.PaymentActivity;
import com.c3733.sdk.core.ui.pay.paysuccess.PaySuccessDialog;
import com.c3733.sdk.core.ui.pay.wxpay.WechatPayAction;
import com.c3733.sdk.params.PayParams;

import org.json.JSONObject;

/**
 * 支付页面使用的 JS 接口
 */
public class ClientJSInterface {

    /**
     * The WebView that hosts the page; openWindow loads new URLs into it instead of opening
     * another window.
     */
    WebView webView;
    /**
     * Package-visible because PtbPayCallback and QueryOrderTask reach the activity and its
     * payParams through this field.
     */
    PaymentActivity paymentActivity;
    /**
     * Tied to the Looper of the constructing thread; the constructor must run on a Looper thread,
     * normally the main one, so that posted work can touch views.
     */
    private Handler handler;

    public ClientJSInterface(PaymentActivity paymentActivity, WebView webView) {
        this.paymentActivity = paymentActivity;
        this.webView = webView;
        this.handler = new Handler();
    }

    @JavascriptInterface
    public void back() {
        SdkLog.debug("back");
        handler.post(new Runnable() {
            @Override
            public void run() {
                paymentActivity.goBack();
            }
        });
    }

    /**
     * 通知SDK用户取消支付的方法
     */
    @JavascriptInterface
    public void cancelPay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The result is reported to CoreApi first and the activity is closed with false
                // afterwards, the same order payError and paySuccess use.
                CoreApi.payCancel();
                paymentActivity.close(false);
            }
        });
    }

    @JavascriptInterface
    public void cardPay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 是否安装应用
     */
    @JavascriptInterface
    public boolean checkInstall(String pkg) {
        return ClientInfo.isAppInstalled(paymentActivity.getActivity(), pkg);
    }

    /**
     * 关闭窗口
     */
    @JavascriptInterface
    public void close() {
        SdkLog.debug("close window");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Calls the no-argument close(), not close(false) as the payment-result methods
                // do.
                paymentActivity.close();
            }
        });
    }

    @JavascriptInterface
    public void close(boolean closeFloatView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                paymentActivity.close();
            }
        });
    }

    @JavascriptInterface
    public void dismissLoadingDialog() {
        handler.post(new DismissLoadingTask(this));
    }

    /**
     * 获取认证信息
     */
    @JavascriptInterface
    public String getAuthInfo() {
        // Built the same way as BoxJSBradge.getAuthInfo, with the keys channel, isTest, token,
        // uuid and versionCode; a failing put is logged and the partial JSON is returned.
        JSONObject res = new JSONObject();
        try {
            res.put("channel", ChannelHelper.getChannel());
            res.put("isTest", SdkLog.isTest);
            res.put("token", getToken());
            res.put("uuid", SdkSettings.getUuid());
            res.put("versionCode", AppInfo.getInstance().versionCode);
        } catch (Exception e) {
            SdkLog.error(e);
        }

        String result = res.toString();
        SdkLog.debug("getAuthInfo");
        return result;
    }

    /**
     * 获取app识别号
     */
    @JavascriptInterface
    public String getFrom() {
        SdkLog.debug("getFrom");
        return "3";
    }

    /**
     * 获取手机型号
     */
    @JavascriptInterface
    public String getModel() {
        SdkLog.debug("getModel");
        return Build.MODEL;
    }

    /**
     * 获取安全令牌
     */
    @JavascriptInterface
    public String getToken() {
        Account account = CoreApi.getUserInfo();
        SdkLog.debug("getToken");
        // Returns an empty string when no account is logged in.
        return account == null ? "" : account.token;
    }

    /**
     * 前往游戏
     */
    @JavascriptInterface
    public void goToGame(String url) {
        Context context = GameSDK.defaultSDK().getContext();
        if (context != null) {
            SdkLog.debug("goToGame", url);
            // The configured gameId is opened; url is used only in the log line.
            ChannelHelper.openGame(context, SdkSettings.getInstance().gameId, 0);
        }
    }

    /**
     * 初始化页面接口
     */
    @JavascriptInterface
    public String init() {
        JSONObject data = new JSONObject();
        try {
            data.put("verify", 1);
        } catch (Exception e) {
            SdkLog.error(e);
        }

        return data.toString();
    }

    /**
     * 注销方法
     */
    @JavascriptInterface
    public void logout() {
        GameSDK.defaultSDK().logout();
    }

    /**
     * 基于包名打开应用
     */
    @JavascriptInterface
    public void openApp(String packageStr) {
        try {
            SdkLog.debug("open app", packageStr);
            PackageManager packageManager = paymentActivity.getActivity().getPackageManager();
            // Returns null for an unknown package; the following addFlags then throws and the
            // catch shows the 'app not found' toast.
            Intent intent = packageManager.getLaunchIntentForPackage(packageStr);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 指定包名打开应用
            if (!SdkHelper.isBlank(packageStr)) {
                intent.setPackage(packageStr);
            }

            paymentActivity.getActivity().startActivity(intent);
        } catch (Exception e) {
            SdkHelper.showToast("未找到相关应用");
            SdkLog.error(e);
        }
    }

    @JavascriptInterface
    public void openInBrowser(String url) {
        SdkLog.debug("openInBrowser", url);
        // Ends in ClientInfo.openUrl with a null title and the activity as context.
        openUrl(url);
    }

    @JavascriptInterface
    public void openInNewWindow(String url) {
    }

    @JavascriptInterface
    public void openUrl(String url) {
        openUrl(url, null);
    }

    @JavascriptInterface
    public void openUrl(String url, String title) {
        ClientInfo.openUrl(paymentActivity.getActivity(), url, title);
    }

    @JavascriptInterface
    public void openWindow(String url) {
        openWindow(url, null);
    }

    @JavascriptInterface
    public void openWindow(String url, String name) {
        // name is used only in this log line; the page replaces the content of the current
        // WebView.
        SdkLog.debug("open window", name + ":" + url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted because WebView methods must be called on the thread that owns the view,
                // not on the JS bridge thread.
                webView.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void payError() {
        // Fills in the default 'payment failed' text before delegating.
        payError("支付失败");
    }

    @JavascriptInterface
    public void payError(String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CoreApi.payError(message);
                paymentActivity.close(false);
            }
        });
    }

    @JavascriptInterface
    public void paySuccess() {
        // Fills in the default 'payment succeeded' text before delegating.
        paySuccess("支付成功");
    }

    @JavascriptInterface
    public void paySuccess(String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CoreApi.paySuccess(message);
                paymentActivity.close(false);
            }
        });
    }

    @JavascriptInterface
    public void ptbPay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The loading dialog stays up until PtbPayCallback dismisses it, on either success
                // or failure.
                DialogHelper.showMessage(paymentActivity.getActivity(), "正在支付...");
                PayParams payParams = paymentActivity.payParams;
                // Uses ClientJSInterface.this because a bare this would refer to the anonymous
                // Runnable.
                SdkRequests.payPtb(payParams, new PtbPayCallback(ClientJSInterface.this));
            }
        });
    }

    /**
     * 查询订单接口，默认使用 PayParams.order_id
     */
    @JavascriptInterface
    public void queryOrder() {
        queryOrder(null);
    }

    /**
     * 查询订单接口
     */
    @JavascriptInterface
    public void queryOrder(String orderid) {
        // Mutates the activity's shared PayParams on the JS thread: a non-blank orderid overwrites
        // order_id, and the change persists. For example, queryOrder("A1") sends A1, and a
        // following queryOrder() sends A1 again.
        PayParams payParams = paymentActivity.payParams;
        if (!SdkHelper.isBlank(orderid)) {
            payParams.order_id = orderid;
        }
        SdkLog.debug("queryOrder", payParams.order_id);
        // QueryOrderTask starts the request later on the handler thread, after order_id has
        // already been set.
        handler.post(new QueryOrderTask(this));
    }

    @JavascriptInterface
    public int sdkVersionCode() {
        return AppInfo.getInstance().versionCode;
    }

    @JavascriptInterface
    public String sdkVersionName() {
        return AppInfo.getInstance().versionName;
    }

    @JavascriptInterface
    public void sendEmail(String url) {
        DeviceUtil.sendEmail(paymentActivity.getActivity(), url, "", "");
    }

    @JavascriptInterface
    public void sendOpen(boolean isOpen) {
    }

    @JavascriptInterface
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    @JavascriptInterface
    public void showLoadingDialog(String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMessage(paymentActivity.getActivity(), message);
            }
        });
    }

    @JavascriptInterface
    public void showSuccessDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the fixed 'payment succeeded' text, while PtbPayCallback shows the server's
                // message.
                PaySuccessDialog dialog = new PaySuccessDialog(paymentActivity);
                dialog.setMessage("支付成功");
                dialog.show();
            }
        });
    }

    @JavascriptInterface
    public void showToast(String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SdkHelper.showToast(message);
            }
        });
    }

    @JavascriptInterface
    public void updateSession() {
    }

    /**
     * 微信支付调用
     */
    @JavascriptInterface
    public void startWechatPay(String pay_params) {
        // Runs directly on the JS bridge thread without posting; the page's pay_params string is
        // stored on the shared PayParams before the action reads it.
        PayParams payParams = paymentActivity.payParams;
        payParams.pay_params = pay_params;
        String payChannel = "wechat_pay";
        SdkLog.info("pay channel", payChannel);
        WechatPayAction payAction =
                "wechat_pay".equals(payChannel) ?
                        new WechatPayAction(paymentActivity, payParams) : null;
        payAction.pay();
        // The activity is notified only after pay() has been invoked.
        paymentActivity.noticeWechatPay();
    }
}
